/*
 * Gives typed, non-null access to the views of the activity_time_travel layout, including a nested
 * binding for its included section. Callers either use inflate, which builds the view tree from
 * the layout resource and passes it to bind, or call bind directly on a tree that already exists.
 * bind looks up each required view by id and hands them all to the constructor. The first absent
 * id stops the search and raises a NullPointerException carrying that id's resource name. Every
 * field is final and set once, so a binding never changes after it is built.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityTimeTravelBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the root it is given to ConstraintLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView roundedImage5;

  @NonNull
  public final RoundedImageView roundedImage70;

  @NonNull
  public final ImageView selectImage5;

  @NonNull
  public final ImageView selectImage70;

  /**
   * Holds a binding built over the view with id include rather than the view itself, so the
   * included layout's views are reached through it.
   */
  @NonNull
  public final ViewMakeItNowBinding includeMakeItNow;

  @NonNull
  public final CustomTopNavigationBar titleBar;

  @NonNull
  public final ViewImageSuccess imageSuccessView;

  public ActivityTimeTravelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView roundedImage5, @NonNull RoundedImageView roundedImage70,
      @NonNull ImageView selectImage5, @NonNull ImageView selectImage70,
      @NonNull ViewMakeItNowBinding includeMakeItNow, @NonNull CustomTopNavigationBar titleBar,
      @NonNull ViewImageSuccess imageSuccessView) {
    this.rootView = rootView;
    this.roundedImage5 = roundedImage5;
    this.roundedImage70 = roundedImage70;
    this.selectImage5 = selectImage5;
    this.selectImage70 = selectImage70;
    this.includeMakeItNow = includeMakeItNow;
    this.titleBar = titleBar;
    this.imageSuccessView = imageSuccessView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The resource is inflated with attachToParent false, so parent only supplies layout parameters,
   * and the view is then added by hand; passing true requires a non-null parent.
   */
  @NonNull
  public static ActivityTimeTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeTravelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A full pass returns from inside this block, so the lines after it run only after a break,
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.im5;
      RoundedImageView roundedImage5 = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage5 == null) {
        break missingId;
      }

      id = R.id.im70;
      RoundedImageView roundedImage70 = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage70 == null) {
        break missingId;
      }

      id = R.id.imSelect5;
      ImageView selectImage5 = ViewBindings.findChildViewById(rootView, id);
      if (selectImage5 == null) {
        break missingId;
      }

      id = R.id.imSelect70;
      ImageView selectImage70 = ViewBindings.findChildViewById(rootView, id);
      if (selectImage70 == null) {
        break missingId;
      }

      // The lookups run in id name order (im5, im70, imSelect5, imSelect70, include, title,
      // viewImageSuccess), so if both im5 and title are absent the message names im5.
      id = R.id.include;
      View includeMakeItNow = ViewBindings.findChildViewById(rootView, id);
      if (includeMakeItNow == null) {
        break missingId;
      }
      // The included view is fetched as a plain View and wrapped here, so
      // ViewMakeItNowBinding.bind receives the include's root, not rootView.
      ViewMakeItNowBinding binding_includeMakeItNow = ViewMakeItNowBinding.bind(includeMakeItNow);

      id = R.id.title;
      CustomTopNavigationBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewImageSuccess;
      ViewImageSuccess imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      return new ActivityTimeTravelBinding((ConstraintLayout) rootView, roundedImage5,
          roundedImage70, selectImage5, selectImage70, binding_includeMakeItNow, titleBar,
          imageSuccessView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message; the local
    // may share the label's name because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
