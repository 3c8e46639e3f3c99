/*
 * Binds the dialog_open_vip layout's root, imClone and tvNext to fields. inflate builds the tree
 * and calls bind, which finds the two children by id, imClone first, and throws on the first one
 * absent.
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

import com.selvoto.hyanbao.R;

/**
 * Typed handle to the views of R.layout.dialog_open_vip.
 */
public final class DialogOpenVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imClone;

  @NonNull
  public final TextView tvNext;

  /**
   * Does no checks; bind supplies verified views.
   */
  public DialogOpenVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imClone, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.imClone = imClone;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    // The root is attached by hand after inflating against parent, so parent is required when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVipBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes to the error, with id left at the
    // view that was not found.
    missingId: {
      id = R.id.imClone;
      ImageView imClone = ViewBindings.findChildViewById(rootView, id);
      if (imClone == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new DialogOpenVipBinding((ConstraintLayout) rootView, imClone, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If imClone is missing, tvNext is never searched and the message names id/imClone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
