/*
 * Binds the item_edit_choose layout and exposes its ConstraintLayout root, an ImageView and a
 * RoundedImageView from the makeramen library as final fields. inflate creates the view tree and
 * hands it to bind. bind resolves both children in a fixed order and builds the object only when
 * both exist.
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

public final class ItemEditChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView conSelectedStatus;

  @NonNull
  public final RoundedImageView rImg;

  public ItemEditChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conSelectedStatus, @NonNull RoundedImageView rImg) {
    this.rootView = rootView;
    this.conSelectedStatus = conSelectedStatus;
    this.rImg = rImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its layout_* attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChooseBinding bind(@NonNull View rootView) {
    int id;
    // conSelectedStatus is checked before rImg; when both are missing, only conSelectedStatus is
    // reported, because the first break skips the rest.
    missingId: {
      id = R.id.conSelectedStatus;
      ImageView conSelectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (conSelectedStatus == null) {
        break missingId;
      }

      id = R.id.rImg;
      RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      return new ItemEditChooseBinding((ConstraintLayout) rootView, conSelectedStatus, rImg);
    }
    // The local String can share the label's name, since Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
