/*
 * Binds the item_make_view layout and holds its ConstraintLayout root, an ImageView imSelect, a
 * RoundedImageView rImg and a TextView tvLabs. inflate creates the tree and passes it to bind.
 * bind resolves the three children once, so later access costs a field read rather than a tree
 * search.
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

public final class ItemMakeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final RoundedImageView rImg;

  @NonNull
  public final TextView tvLabs;

  public ItemMakeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imSelect,
      @NonNull RoundedImageView rImg, @NonNull TextView tvLabs) {
    this.rootView = rootView;
    this.imSelect = imSelect;
    this.rImg = rImg;
    this.tvLabs = tvLabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores the root's layout_* attributes and the caller
    // supplies LayoutParams when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_make_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakeViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run imSelect, rImg, tvLabs, and each miss breaks out at once, so only the first
    // missing view reaches the message.
    missingId: {
      id = R.id.imSelect;
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.rImg;
      // The result is typed RoundedImageView, so a view of another class under this id fails here
      // with ClassCastException rather than returning null.
      RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
      if (rImg == null) {
        break missingId;
      }

      id = R.id.tvLabs;
      TextView tvLabs = ViewBindings.findChildViewById(rootView, id);
      if (tvLabs == null) {
        break missingId;
      }

      return new ItemMakeViewBinding((ConstraintLayout) rootView, imSelect, rImg, tvLabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
