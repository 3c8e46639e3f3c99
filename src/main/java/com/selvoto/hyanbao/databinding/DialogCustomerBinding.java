/*
 * Collects the ConstraintLayout root of the dialog_customer layout and eight child views (a second
 * ConstraintLayout, one ImageView, one RelativeLayout and five TextViews) into final fields.
 * inflate builds the view tree and hands its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind checks the children in declaration order. It either returns a complete
 * binding or throws a NullPointerException naming the first absent ID, so it never returns a
 * half-filled binding.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class DialogCustomerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calView;

  @NonNull
  public final ImageView imClone;

  @NonNull
  public final TextView onlineTime;

  @NonNull
  public final TextView phoneTime;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvGoGetInTouch;

  /**
   * Takes views that are already resolved; nothing here checks that they come from the same layout
   * or that rootView contains the others.
   */
  public DialogCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calView, @NonNull ImageView imClone,
      @NonNull TextView onlineTime, @NonNull TextView phoneTime,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView2,
      @NonNull TextView tvCall, @NonNull TextView tvGoGetInTouch) {
    this.rootView = rootView;
    this.calView = calView;
    this.imClone = imClone;
    this.onlineTime = onlineTime;
    this.phoneTime = phoneTime;
    this.relativeLayout = relativeLayout;
    this.textView2 = textView2;
    this.tvCall = tvCall;
    this.tvGoGetInTouch = tvGoGetInTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the method returns the layout root, not the parent; a non-null parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip every later lookup and the constructor in one
    // step, leaving id on the ID that failed.
    missingId: {
      id = R.id.calView;
      ConstraintLayout calView = ViewBindings.findChildViewById(rootView, id);
      if (calView == null) {
        break missingId;
      }

      id = R.id.imClone;
      ImageView imClone = ViewBindings.findChildViewById(rootView, id);
      if (imClone == null) {
        break missingId;
      }

      id = R.id.onlineTime;
      TextView onlineTime = ViewBindings.findChildViewById(rootView, id);
      if (onlineTime == null) {
        break missingId;
      }

      id = R.id.phoneTime;
      TextView phoneTime = ViewBindings.findChildViewById(rootView, id);
      if (phoneTime == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvGoGetInTouch;
      TextView tvGoGetInTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoGetInTouch == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; rootView must be a ConstraintLayout for
      // the cast to succeed.
      return new DialogCustomerBinding((ConstraintLayout) rootView, calView, imClone, onlineTime,
          phoneTime, relativeLayout, textView2, tvCall, tvGoGetInTouch);
    }
    // Example: with calView, imClone and onlineTime found but phoneTime missing, id equals
    // R.id.phoneTime and the exception text ends with its resource name, package:id/phoneTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
