/*
 * Wraps the dialog_update_ing view tree: a CircleProgressView and two TextViews under a
 * ConstraintLayout root. inflate produces the tree and defers to bind. bind finds the three
 * children in the order circleProgress, tvName, tvNum and stops at the first one that is absent. A
 * binding instance exists only when all three were found.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.view.CircleProgressView;
import com.selvoto.hyanbao.R;

/**
 * Typed handle to the views of R.layout.dialog_update_ing.
 */
public final class DialogUpdateIngBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  public DialogUpdateIngBinding(@NonNull ConstraintLayout rootView, @NonNull CircleProgressView circleProgress, @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateIngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateIngBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleProgress;
      // The generic lookup is cast to CircleProgressView at this assignment. A view with this id
      // but of another class throws ClassCastException instead of being treated as missing.
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new DialogUpdateIngBinding((ConstraintLayout) rootView, circleProgress, tvName, tvNum);
    }
    // Reached only through a break. For example, with circleProgress and tvName present but tvNum
    // absent, id is R.id.tvNum and the message names tvNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
