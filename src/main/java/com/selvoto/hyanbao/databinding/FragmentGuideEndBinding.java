/*
 * Binds the fragment_guide_end layout to typed view references that are never null once built, so
 * callers can reach its child views without repeated lookups. Both inflate methods end in bind.
 * Callers can also call bind directly on a tree already inflated from this layout. bind resolves
 * each required ID in a fixed order and stops at the first absent one, throwing an exception that
 * names that ID.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleSurfaceVideoView;

/**
 * Holds one final reference per bound view. Every field is set once in the constructor, and the
 * instance has no other state.
 */
public final class FragmentGuideEndBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowhead1;

  @NonNull
  public final LottieAnimationView arrowhead2;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * looking up a child ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final ImageView imTxt;

  @NonNull
  public final ImageView ivPaymentType;

  @NonNull
  public final LinearLayout llFontHints;

  @NonNull
  public final LinearLayout llFontHints1;

  @NonNull
  public final LinearLayoutCompat llView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPaystyle;

  @NonNull
  public final View vShadow;

  @NonNull
  public final ScaleSurfaceVideoView videoView;

  /**
   * The constructor is public, but only bind checks that each view was actually found. Passing
   * views in by hand skips those checks despite the NonNull annotations.
   */
  public FragmentGuideEndBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowhead1,
      @NonNull LottieAnimationView arrowhead2, @NonNull ConstraintLayout container,
      @NonNull ImageView imSelect, @NonNull ImageView imTxt, @NonNull ImageView ivPaymentType,
      @NonNull LinearLayout llFontHints, @NonNull LinearLayout llFontHints1,
      @NonNull LinearLayoutCompat llView, @NonNull RecyclerView rcvList,
      @NonNull CustomTopNavigationBar title, @NonNull TextView tvMsg, @NonNull TextView tvMsg2,
      @NonNull TextView tvNext, @NonNull TextView tvPaystyle, @NonNull View vShadow,
      @NonNull ScaleSurfaceVideoView videoView) {
    this.rootView = rootView;
    this.arrowhead1 = arrowhead1;
    this.arrowhead2 = arrowhead2;
    this.container = container;
    this.imSelect = imSelect;
    this.imTxt = imTxt;
    this.ivPaymentType = ivPaymentType;
    this.llFontHints = llFontHints;
    this.llFontHints1 = llFontHints1;
    this.llView = llView;
    this.rcvList = rcvList;
    this.title = title;
    this.tvMsg = tvMsg;
    this.tvMsg2 = tvMsg2;
    this.tvNext = tvNext;
    this.tvPaystyle = tvPaystyle;
    this.vShadow = vShadow;
    this.videoView = videoView;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View that ViewBinding declares,
   * so callers get the layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentGuideEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching always waits for the explicit addView below. That call needs a non-null parent
    // whenever attachToParent is true, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_guide_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by ID, in declaration order. The labeled block is
   * left with break as soon as one lookup returns null, and id still holds the ID that failed, for
   * the error message.
   */
  @NonNull
  public static FragmentGuideEndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.arrowhead1;
      ImageView arrowhead1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowhead1 == null) {
        break missingId;
      }

      id = R.id.arrowhead2;
      LottieAnimationView arrowhead2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowhead2 == null) {
        break missingId;
      }

      // The root itself serves as container, so it needs no lookup or null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imSelect;
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.imTxt;
      ImageView imTxt = ViewBindings.findChildViewById(rootView, id);
      if (imTxt == null) {
        break missingId;
      }

      id = R.id.ivPaymentType;
      ImageView ivPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentType == null) {
        break missingId;
      }

      id = R.id.llFontHints;
      LinearLayout llFontHints = ViewBindings.findChildViewById(rootView, id);
      if (llFontHints == null) {
        break missingId;
      }

      id = R.id.llFontHints1;
      LinearLayout llFontHints1 = ViewBindings.findChildViewById(rootView, id);
      if (llFontHints1 == null) {
        break missingId;
      }

      id = R.id.llView;
      LinearLayoutCompat llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPaystyle;
      TextView tvPaystyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaystyle == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.videoView;
      ScaleSurfaceVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The same cast object is passed for both rootView
      // and container.
      return new FragmentGuideEndBinding((ConstraintLayout) rootView, arrowhead1, arrowhead2,
          container, imSelect, imTxt, ivPaymentType, llFontHints, llFontHints1, llView, rcvList,
          title, tvMsg, tvMsg2, tvNext, tvPaystyle, vShadow, videoView);
    }
    // Example: if llView is absent, the break leaves id at R.id.llView, and getResourceName yields
    // a name of the form package:id/llView. The exception message ends with that name, and the
    // lookups after llView are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
