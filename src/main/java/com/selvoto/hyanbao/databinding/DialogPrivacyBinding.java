/*
 * Binds dialog_privacy's root ConstraintLayout and six children: btnAgree, btnDecline, ivClose and
 * the three tvMsg text views. inflate builds the tree and calls bind, which finds each child by id
 * in field order. bind throws NullPointerException naming the first one absent, so a returned
 * binding holds all six.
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
 * Typed handle to the views of R.layout.dialog_privacy.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDecline;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvMsg3;

  /**
   * Stores the given views unchecked; bind is the path that verifies them.
   */
  public DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree, @NonNull TextView btnDecline, @NonNull ImageView ivClose, @NonNull TextView tvMsg1, @NonNull TextView tvMsg2, @NonNull TextView tvMsg3) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDecline = btnDecline;
    this.ivClose = ivClose;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvMsg3 = tvMsg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; layout_ attributes on the root are
    // then ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to build the root's layout params; when attachToParent is true, addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the children of rootView; rootView's own id is not matched.
    missingId: {
      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      TextView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvMsg3;
      TextView tvMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg3 == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnAgree, btnDecline, ivClose, tvMsg1, tvMsg2, tvMsg3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with btnAgree, btnDecline and ivClose but no tvMsg1 stops at tvMsg1,
    // so tvMsg2 and tvMsg3 are never searched and the message names id/tvMsg1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
