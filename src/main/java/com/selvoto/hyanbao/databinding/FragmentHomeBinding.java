/*
 * Binds the fragment_home layout to typed references that stay non-null once built; the layout
 * holds a banner, two lists, images and text. Both inflate methods lead into bind, which checks
 * each required child ID in turn and throws on the first one missing. bind can also be called on a
 * tree inflated elsewhere from the same layout.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;
import com.youth.banner.Banner;

/**
 * Fields are final and set only by the constructor. calBack is a child ConstraintLayout found by
 * ID, unlike container, which is the root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout calBack;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imAppName;

  @NonNull
  public final ImageView imLjty;

  @NonNull
  public final ImageView imOpenVip;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RecyclerView rcvView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout calBack, @NonNull ConstraintLayout container,
      @NonNull ImageView imAppName, @NonNull ImageView imLjty, @NonNull ImageView imOpenVip,
      @NonNull RecyclerView rcvList, @NonNull RecyclerView rcvView, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.banner = banner;
    this.calBack = calBack;
    this.container = container;
    this.imAppName = imAppName;
    this.imLjty = imLjty;
    this.imOpenVip = imOpenVip;
    this.rcvList = rcvList;
    this.rcvView = rcvView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. A true attachToParent with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A labeled block lets every failed lookup share one error path. id is updated before each
   * lookup, so it always names whichever view was missing.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.calBack;
      ConstraintLayout calBack = ViewBindings.findChildViewById(rootView, id);
      if (calBack == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout, not a child found by ID, so it has no null
      // check. A root of another type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imAppName;
      ImageView imAppName = ViewBindings.findChildViewById(rootView, id);
      if (imAppName == null) {
        break missingId;
      }

      id = R.id.imLjty;
      ImageView imLjty = ViewBindings.findChildViewById(rootView, id);
      if (imLjty == null) {
        break missingId;
      }

      id = R.id.imOpenVip;
      ImageView imOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (imOpenVip == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rcvView;
      RecyclerView rcvView = ViewBindings.findChildViewById(rootView, id);
      if (rcvView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast root is passed for both rootView and container, so the two fields refer to the
      // same object.
      return new FragmentHomeBinding((ConstraintLayout) rootView, banner, calBack,
          (ConstraintLayout) rootView, imAppName, imLjty, imOpenVip, rcvList, rcvView, tv1, tv2);
    }
    // For instance, if tv2 is the only absent view, all earlier lookups pass and id is R.id.tv2.
    // The message then carries tv2's full resource name, of the form package:id/tv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
