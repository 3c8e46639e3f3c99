/*
 * Exposes the item_surname_choose layout as a ConstraintLayout root with an ImageView and a
 * RoundedImageView child. Both inflate methods defer to bind once the tree exists. bind looks up
 * conSelectedStatus first and rImg second, and builds the binding only when both are present.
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

public final class ItemSurnameChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain ImageView held for the lifetime of the binding; the field is final, so it never points
   * to a different view.
   */
  @NonNull
  public final ImageView conSelectedStatus;

  @NonNull
  public final RoundedImageView rImg;

  public ItemSurnameChooseBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSurnameChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurnameChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but added only through addView below.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_surname_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurnameChooseBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.conSelectedStatus;
      // The search covers all descendants of the root; a null result jumps to the error path with
      // id naming this view.
      ImageView conSelectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (conSelectedStatus == null) {
        break missingId;
      }

      id = R.id.rImg;
      RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws ClassCastException.
      return new ItemSurnameChooseBinding((ConstraintLayout) rootView, conSelectedStatus, rImg);
    }
    // If only rImg is missing, conSelectedStatus resolves, id moves on to rImg, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
