/*
 * Binds the item_photograph layout and exposes its ConstraintLayout root, a RoundedImageView
 * ivPhotograph and an ImageView ivSelectAPhoto. inflate builds the tree and calls bind. bind
 * confirms both children exist before creating the binding, and otherwise throws with the missing
 * id's resource name.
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
import com.selvoto.hyanbao.R;

public final class ItemPhotographBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPhotograph;

  @NonNull
  public final ImageView ivSelectAPhoto;

  /**
   * Takes views that were already found and checks none of them, so callers normally go through
   * bind.
   */
  public ItemPhotographBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPhotograph, @NonNull ImageView ivSelectAPhoto) {
    this.rootView = rootView;
    this.ivPhotograph = ivPhotograph;
    this.ivSelectAPhoto = ivSelectAPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. It matters only as the source of LayoutParams and, when
    // attachToParent is true, as the view that receives addView.
    View root = inflater.inflate(R.layout.item_photograph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotographBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhotograph;
      RoundedImageView ivPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotograph == null) {
        break missingId;
      }

      // Reached only after ivPhotograph was found; if ivSelectAPhoto is missing, id now holds
      // R.id.ivSelectAPhoto for the message.
      id = R.id.ivSelectAPhoto;
      ImageView ivSelectAPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAPhoto == null) {
        break missingId;
      }

      return new ItemPhotographBinding((ConstraintLayout) rootView, ivPhotograph, ivSelectAPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
