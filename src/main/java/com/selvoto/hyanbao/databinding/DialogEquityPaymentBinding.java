/*
 * Gives typed access to dialog_equity_payment's root and four child views. inflate builds the tree
 * and calls bind, which looks the children up by id in field order and throws on the first one
 * missing, so a bound instance holds them all.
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
 * Typed references for dialog_equity_payment.
 */
public final class DialogEquityPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imClone;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given, without checking; bind does the lookups.
   */
  public DialogEquityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imClone, @NonNull TextView tvMsg, @NonNull TextView tvOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imClone = imClone;
    this.tvMsg = tvMsg;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEquityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores layout_ attributes on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEquityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the root still receives layout params
    // built by parent; this needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_equity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEquityPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it names the view that was not found.
    missingId: {
      id = R.id.imClone;
      ImageView imClone = ViewBindings.findChildViewById(rootView, id);
      if (imClone == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEquityPaymentBinding((ConstraintLayout) rootView, imClone, tvMsg, tvOpen, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with imClone and tvMsg present but tvOpen absent, the lookups stop at tvOpen
    // and the message names id/tvOpen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
