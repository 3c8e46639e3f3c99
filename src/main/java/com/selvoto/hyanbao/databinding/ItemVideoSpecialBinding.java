/*
 * Exposes the item_video_special layout: a ConstraintLayout root with two ImageViews, a
 * RoundedImageView and a TextView. Both inflate methods end in bind. bind resolves the four
 * children in a fixed order and returns a binding only when every one is found, otherwise throwing
 * with the missing resource name.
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

public final class ItemVideoSpecialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final ImageView imYx;

  @NonNull
  public final RoundedImageView rImg;

  @NonNull
  public final TextView tvName;

  public ItemVideoSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imSelect, @NonNull ImageView imYx, @NonNull RoundedImageView rImg,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imSelect = imSelect;
    this.imYx = imYx;
    this.rImg = rImg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout-param generation only; addView below attaches it, and only
    // when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_video_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSpecialBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.imSelect;
      // Lookup spans every descendant of the root; a null result breaks out with id set to
      // imSelect's id.
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.imYx;
      ImageView imYx = ViewBindings.findChildViewById(rootView, id);
      if (imYx == null) {
        break missingId;
      }

      id = R.id.rImg;
      RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemVideoSpecialBinding((ConstraintLayout) rootView, imSelect, imYx, rImg,
          tvName);
    }
    // Checks run in field order, so with rImg and tvName both missing only rImg is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
