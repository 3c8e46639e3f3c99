/*
 * Binds the activity_select_sex layout, whose ConstraintLayout root holds a LottieAnimationView,
 * two nested ConstraintLayouts, three ImageViews, two TextViews and two plain Views. The inflate
 * methods build the view tree and pass its root to bind, which resolves all ten children by id in
 * a fixed order. Binding is all or nothing: one absent id raises a NullPointerException naming it,
 * and only a complete set of views reaches the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.hyanbao.R;

public final class ActivitySelectSexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView arrowhead;

  @NonNull
  public final ConstraintLayout calFemale;

  @NonNull
  public final ConstraintLayout calMan;

  @NonNull
  public final ImageView imFemale;

  @NonNull
  public final ImageView imMan;

  @NonNull
  public final ImageView imTips;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNo;

  /**
   * vFemale and vMan are typed only as View, so they expose no widget-specific methods, and a view
   * of any type declared with those ids in the layout will bind.
   */
  @NonNull
  public final View vFemale;

  @NonNull
  public final View vMan;

  public ActivitySelectSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView arrowhead, @NonNull ConstraintLayout calFemale,
      @NonNull ConstraintLayout calMan, @NonNull ImageView imFemale, @NonNull ImageView imMan,
      @NonNull ImageView imTips, @NonNull TextView tvNext, @NonNull TextView tvNo,
      @NonNull View vFemale, @NonNull View vMan) {
    this.rootView = rootView;
    this.arrowhead = arrowhead;
    this.calFemale = calFemale;
    this.calMan = calMan;
    this.imFemale = imFemale;
    this.imMan = imMan;
    this.imTips = imTips;
    this.tvNext = tvNext;
    this.tvNo = tvNo;
    this.vFemale = vFemale;
    this.vMan = vMan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSexBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Ten lookups share this block; whichever fails first leaves its id in id and exits to the
    // error path, so the views after it are not looked up at all.
    missingId: {
      id = R.id.arrowhead;
      LottieAnimationView arrowhead = ViewBindings.findChildViewById(rootView, id);
      if (arrowhead == null) {
        break missingId;
      }

      id = R.id.calFemale;
      // findChildViewById returns whatever type the target asks for, so if the view with this id
      // is not a ConstraintLayout, the assignment throws ClassCastException instead of yielding
      // null.
      ConstraintLayout calFemale = ViewBindings.findChildViewById(rootView, id);
      if (calFemale == null) {
        break missingId;
      }

      id = R.id.calMan;
      ConstraintLayout calMan = ViewBindings.findChildViewById(rootView, id);
      if (calMan == null) {
        break missingId;
      }

      id = R.id.imFemale;
      ImageView imFemale = ViewBindings.findChildViewById(rootView, id);
      if (imFemale == null) {
        break missingId;
      }

      id = R.id.imMan;
      ImageView imMan = ViewBindings.findChildViewById(rootView, id);
      if (imMan == null) {
        break missingId;
      }

      id = R.id.imTips;
      ImageView imTips = ViewBindings.findChildViewById(rootView, id);
      if (imTips == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.vFemale;
      View vFemale = ViewBindings.findChildViewById(rootView, id);
      if (vFemale == null) {
        break missingId;
      }

      id = R.id.vMan;
      View vMan = ViewBindings.findChildViewById(rootView, id);
      if (vMan == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two of the same type,
      // such as imFemale and imMan, would compile but bind the wrong views.
      return new ActivitySelectSexBinding((ConstraintLayout) rootView, arrowhead, calFemale, calMan,
          imFemale, imMan, imTips, tvNext, tvNo, vFemale, vMan);
    }
    // Turning the id into its resource name makes the message readable; this NullPointerException
    // propagates out of both bind and inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
