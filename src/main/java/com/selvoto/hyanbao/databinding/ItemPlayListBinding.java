/*
 * Wraps the views of the item_play_list layout in typed final fields so callers skip repeated id
 * lookups. A caller either inflates the layout through one of the inflate methods, which then
 * defer to bind, or passes an already inflated view straight to bind. bind resolves each child by
 * id in a fixed order and builds an instance only when all five are found. The root must be a
 * ConstraintLayout, and getRoot returns that same object.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.hyanbao.R;

public final class ItemPlayListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView freeForTheFirstTime;

  @NonNull
  public final ImageView imPlayVip;

  @NonNull
  public final ImageView ivTryItNow;

  @NonNull
  public final RoundedImageView rImg;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given without any checks; bind is the path that ensures each one was
   * actually found under the root.
   */
  public ItemPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freeForTheFirstTime, @NonNull ImageView imPlayVip,
      @NonNull ImageView ivTryItNow, @NonNull RoundedImageView rImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.freeForTheFirstTime = freeForTheFirstTime;
    this.imPlayVip = imPlayVip;
    this.ivTryItNow = ivTryItNow;
    this.rImg = rImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater derives no layout params for the root from a parent, and
    // the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach left false lets the inflater build the root's layout params from
    // the parent without adding it yet. Adding happens below only on request, and parent must then
    // be non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.freeForTheFirstTime;
      // findChildViewById searches every descendant of the root, not only direct children, and
      // returns null when no view carries the id.
      TextView freeForTheFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (freeForTheFirstTime == null) {
        break missingId;
      }

      id = R.id.imPlayVip;
      ImageView imPlayVip = ViewBindings.findChildViewById(rootView, id);
      if (imPlayVip == null) {
        break missingId;
      }

      id = R.id.ivTryItNow;
      ImageView ivTryItNow = ViewBindings.findChildViewById(rootView, id);
      if (ivTryItNow == null) {
        break missingId;
      }

      id = R.id.rImg;
      RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new ItemPlayListBinding((ConstraintLayout) rootView, freeForTheFirstTime, imPlayVip,
          ivTryItNow, rImg, title);
    }
    // id still holds the last id tried, which is the missing one; getResourceName expands it to
    // the full package:type/entry name. If both imPlayVip and title were absent, only imPlayVip
    // would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
