/*
 * Exposes the dialog_pay_error layout's root and its button, ivClose and tvTitle views as typed
 * fields. The inflate overloads create the tree and delegate to bind. bind searches for each child
 * by id in that order and throws NullPointerException with the resource name of the first one it
 * cannot find.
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
 * Typed handle to the views of R.layout.dialog_pay_error.
 */
public final class DialogPayErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bypasses the lookups; bind is the path that checks every view was found.
   */
  public DialogPayErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button, @NonNull ImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so layout params on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; addView follows when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button is declared a TextView, so a view of another type under this id fails the
      // assignment at runtime.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPayErrorBinding((ConstraintLayout) rootView, button, ivClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with button and ivClose found and tvTitle absent, the message names id/tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
