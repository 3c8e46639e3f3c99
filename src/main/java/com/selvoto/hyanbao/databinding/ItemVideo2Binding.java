/*
 * Binds the item_video_2 layout: a ConstraintLayout root holding a CardView and two ImageViews.
 * Inflation flows through bind. bind resolves car, imLabe and rImage in that order and fails on
 * the first one absent.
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

public final class ItemVideo2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView car;

  @NonNull
  public final ImageView imLabe;

  /**
   * Typed as a plain ImageView, so the lookup in bind accepts any ImageView with this id.
   */
  @NonNull
  public final ImageView rImage;

  public ItemVideo2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView car,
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
  public static ItemVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is a separate step that runs only
    // when requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideo2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.car;
      // Searches the whole tree under rootView; a null result exits the labeled block with id left
      // at car's id.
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

      // All three views are present at this point; the root cast requires a ConstraintLayout.
      return new ItemVideo2Binding((ConstraintLayout) rootView, car, imLabe, rImage);
    }
    // With imLabe and rImage both missing, the loop of checks stops at imLabe, so only that id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
