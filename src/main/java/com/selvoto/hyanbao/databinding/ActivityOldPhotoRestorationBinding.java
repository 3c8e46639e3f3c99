/*
 * Binds the activity_old_photo_restoration layout: an ImageView, the navigation bar, a
 * ViewImageSuccess view and an included layout exposed as a ViewMakeItNowBinding. bind finds each
 * id in turn and wraps the included layout's root in its own binding. It throws, naming the first
 * id it cannot resolve.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityOldPhotoRestorationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView9;

  /**
   * Filled from the view whose id is include, not from an id matching this field's name; callers
   * reach the included layout's views through this nested binding.
   */
  @NonNull
  public final ViewMakeItNowBinding makeItNow;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  public ActivityOldPhotoRestorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView9, @NonNull ViewMakeItNowBinding makeItNow,
      @NonNull CustomTopNavigationBar title, @NonNull ViewImageSuccess viewImageSuccess) {
    this.rootView = rootView;
    this.imageView9 = imageView9;
    this.makeItNow = makeItNow;
    this.title = title;
    this.viewImageSuccess = viewImageSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_old_photo_restoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPhotoRestorationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // The included layout is found by the include id and checked for presence before anything is
      // done with it.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // ViewMakeItNowBinding.bind is called here, between the imageView9 and title lookups, so it
      // runs even if title or viewImageSuccess turns out to be missing.
      ViewMakeItNowBinding binding_include = ViewMakeItNowBinding.bind(include);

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

      // binding_include becomes the makeItNow field; the root is cast, so bind must be given the
      // layout's ConstraintLayout root.
      return new ActivityOldPhotoRestorationBinding((ConstraintLayout) rootView, imageView9,
          binding_include, title, viewImageSuccess);
    }
    // Because id is reassigned before every lookup, a missing include reports the include id
    // rather than imageView9.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
