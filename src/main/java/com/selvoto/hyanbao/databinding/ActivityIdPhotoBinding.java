/*
 * Wraps the ID-photo screen layout, exposing a VideoIndicator, a title bar, a success view and a
 * ViewPager2 as typed fields. inflate produces R.layout.activity_id_photo and delegates to bind.
 * bind finds the four children in turn and throws a NullPointerException naming the first absent
 * one, so any returned instance holds all four.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.VideoIndicator;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityIdPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoIndicator indicator;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  /**
   * vp2 is a child ViewPager2 found by ID, unlike the guide layout, where the pager is the root
   * itself.
   */
  @NonNull
  public final ViewPager2 vp2;

  public ActivityIdPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoIndicator indicator, @NonNull CustomTopNavigationBar title,
      @NonNull ViewImageSuccess viewImageSuccess, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.title = title;
    this.viewImageSuccess = viewImageSuccess;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added to parent afterwards only when
    // asked, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // If only vp2 is missing, the first three lookups succeed and the break at the last check
    // leaves id as R.id.vp2, which becomes the reported name.
    missingId: {
      id = R.id.indicator;
      VideoIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewImageSuccess;
      ViewImageSuccess viewImageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewImageSuccess == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ActivityIdPhotoBinding((ConstraintLayout) rootView, indicator, title,
          viewImageSuccess, vp2);
    }
    // Reached only through a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
