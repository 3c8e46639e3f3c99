/*
 * Binds the item_video layout to final fields for its CardView, two ImageViews and
 * ConstraintLayout root. Each inflate overload creates the tree and passes it to bind. bind checks
 * the three children in order and throws naming the first missing one.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView car;

  @NonNull
  public final ImageView imLabe;

  @NonNull
  public final ImageView rImage;

  public ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView car,
      @NonNull ImageView imLabe, @NonNull ImageView rImage) {
    this.rootView = rootView;
    this.car = car;
    this.imLabe = imLabe;
    this.rImage = rImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params; attaching waits for the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.car;
      // Null means no descendant of the root carries this id, and the break skips construction
      // entirely.
      CardView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.imLabe;
      ImageView imLabe = ViewBindings.findChildViewById(rootView, id);
      if (imLabe == null) {
        break missingId;
      }

      id = R.id.rImage;
      ImageView rImage = ViewBindings.findChildViewById(rootView, id);
      if (rImage == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, car, imLabe, rImage);
    }
    // The resource name comes from the id that failed last, for example rImage when car and imLabe
    // were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
