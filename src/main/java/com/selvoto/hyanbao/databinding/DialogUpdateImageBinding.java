/*
 * Holds the dialog_update_image view tree: its root ConstraintLayout plus the tvOpenAlbum and
 * tvOpenCamera TextViews. The no-parent inflate delegates to the three-argument form, which
 * inflates, optionally attaches, and then calls bind. bind checks both children in order before it
 * creates the instance.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

/**
 * Typed handle to the views of R.layout.dialog_update_image.
 */
public final class DialogUpdateImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOpenAlbum;

  @NonNull
  public final TextView tvOpenCamera;

  public DialogUpdateImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOpenAlbum, @NonNull TextView tvOpenCamera) {
    this.rootView = rootView;
    this.tvOpenAlbum = tvOpenAlbum;
    this.tvOpenCamera = tvOpenCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_image, parent, false);
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, and bind needs that root. Attaching is then done by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOpenAlbum;
      TextView tvOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAlbum == null) {
        break missingId;
      }

      id = R.id.tvOpenCamera;
      TextView tvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      // The cast is reached only after both children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new DialogUpdateImageBinding((ConstraintLayout) rootView, tvOpenAlbum, tvOpenCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
