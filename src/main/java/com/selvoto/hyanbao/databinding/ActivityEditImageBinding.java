/*
 * Binds the image-editing screen's layout and exposes its image view, list, title bar, success
 * view and an embedded sub-layout as typed fields. The inflate overloads produce the view tree and
 * pass it to bind. bind resolves every child by ID and throws if any is absent. The embedded
 * sub-layout is not kept as a raw view: bind wraps it in its own ViewMakeItNowBinding, so callers
 * reach its children through include.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under the resource ID imBm, not editImage, so a missing-view error for this field
   * names imBm.
   */
  @NonNull
  public final ImageView editImage;

  /**
   * Holds the nested binding for the included sub-layout, not the include view itself.
   */
  @NonNull
  public final ViewMakeItNowBinding include;

  @NonNull
  public final RecyclerView rcvLise;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  public ActivityEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editImage, @NonNull ViewMakeItNowBinding include,
      @NonNull RecyclerView rcvLise, @NonNull CustomTopNavigationBar title,
      @NonNull ViewImageSuccess viewImageSuccess) {
    this.rootView = rootView;
    this.editImage = editImage;
    this.include = include;
    this.rcvLise = rcvLise;
    this.title = title;
    this.viewImageSuccess = viewImageSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment happens below only when requested, which keeps the
    // value passed to bind the layout root. Passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Checks run in field order. Each failure breaks out with id still set to the ID just tried.
    missingId: {
      id = R.id.imBm;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include view is confirmed non-null and before rcvLise is looked up.
      // The sub-layout is therefore bound even if a later lookup fails and the whole binding is
      // discarded.
      ViewMakeItNowBinding binding_include = ViewMakeItNowBinding.bind(include);

      id = R.id.rcvLise;
      RecyclerView rcvLise = ViewBindings.findChildViewById(rootView, id);
      if (rcvLise == null) {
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

      // rootView is cast to ConstraintLayout here, and any other root type throws
      // ClassCastException.
      return new ActivityEditImageBinding((ConstraintLayout) rootView, editImage,
          binding_include, rcvLise, title, viewImageSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
