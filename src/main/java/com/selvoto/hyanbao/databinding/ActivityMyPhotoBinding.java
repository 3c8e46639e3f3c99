/*
 * Binds the activity_my_photo layout, whose root holds a RecyclerView, a SmartRefreshLayout and an
 * included layout that is exposed as its own EmptyViewBinding. bind checks the include first and
 * wraps it. It then looks up the two remaining ids and throws with the name of the first missing
 * one.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvoto.hyanbao.R;

public final class ActivityMyPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: callers reach the included layout's views through it.
   */
  @NonNull
  public final EmptyViewBinding include;

  @NonNull
  public final RecyclerView rcvLise;

  @NonNull
  public final SmartRefreshLayout refresh;

  public ActivityMyPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding include, @NonNull RecyclerView rcvLise,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.include = include;
    this.rcvLise = rcvLise;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include;
      // The include tag's id lands on the included layout's root, so that root is found as a plain
      // View before being wrapped.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Wrapping happens before rcvLise and refresh are checked, so EmptyViewBinding.bind runs
      // even when a later lookup then fails.
      EmptyViewBinding binding_include = EmptyViewBinding.bind(include);

      id = R.id.rcvLise;
      RecyclerView rcvLise = ViewBindings.findChildViewById(rootView, id);
      if (rcvLise == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // binding_include goes into the include field, so the nested binding is built once per bind
      // call.
      return new ActivityMyPhotoBinding((ConstraintLayout) rootView, binding_include, rcvLise,
          refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
