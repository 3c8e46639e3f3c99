/*
 * Covers the dialog_video_complete view tree: an ImageView and two TextViews under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind looks up
 * imDel, tv1 and tvOpen in that order and constructs the binding once all three are present. bind
 * can also wrap a tree that has already been attached elsewhere.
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
 * Typed handle to the views of R.layout.dialog_video_complete.
 */
public final class DialogVideoCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imDel;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvOpen;

  public DialogVideoCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imDel, @NonNull TextView tv1, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.imDel = imDel;
    this.tv1 = tv1;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies layout params for the root, while attachToRoot false keeps the
    // returned view as the layout's root. attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_video_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming that view. With imDel missing, neither
    // tv1 nor tvOpen is searched.
    missingId: {
      id = R.id.imDel;
      ImageView imDel = ViewBindings.findChildViewById(rootView, id);
      if (imDel == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      return new DialogVideoCompleteBinding((ConstraintLayout) rootView, imDel, tv1, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
