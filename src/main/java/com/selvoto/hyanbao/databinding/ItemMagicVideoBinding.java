/*
 * Binds the item_magic_video layout: a ConstraintLayout root with a CardView, an ImageView and a
 * TextView, all of which must be present. The two inflate methods build the view tree and pass its
 * root to bind. bind looks up cardView, rImg and title in that order and throws, naming the first
 * one that is absent.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ItemMagicVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView rImg;

  @NonNull
  public final TextView title;

  public ItemMagicVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView rImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.rImg = rImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, so nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_magic_video, parent, false);
    // Only reached when attachToParent is true; parent must then be non-null, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagicVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rImg;
      // rImg is typed as a plain ImageView here, so findChildViewById returns it as an ImageView
      // whatever subclass the layout declares.
      ImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order.
      return new ItemMagicVideoBinding((ConstraintLayout) rootView, cardView, rImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
