/*
 * Holds the root ConstraintLayout of the empty_view layout together with its llGd LinearLayout and
 * tvEmpty TextView. A standalone tree comes from inflate, which inflates and then calls bind. A
 * tree that already sits in a larger hierarchy can be handed to bind directly through its root
 * view. bind accepts the tree only when both children are found.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

/**
 * Typed references for empty_view, the empty state included in activity_my_photo.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGd;

  @NonNull
  public final TextView tvEmpty;

  public EmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llGd, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llGd = llGd;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llGd;
      // The lookup searches beneath rootView. If llGd is missing, tvEmpty is not looked up and the
      // exception names llGd.
      LinearLayout llGd = ViewBindings.findChildViewById(rootView, id);
      if (llGd == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another class raises
      // ClassCastException here.
      return new EmptyViewBinding((ConstraintLayout) rootView, llGd, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
