/*
 * Maps the activity_select_card layout onto typed fields for a LinearLayoutCompat, a RecyclerView,
 * a CustomTopNavigationBar and a TextView beneath a ConstraintLayout root. Callers obtain an
 * instance from inflate or bind. bind checks the four children in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivitySelectCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llEdit;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final TextView tvTitle;

  /**
   * All fields are final and set once here, so a holder keeps pointing at the same views for its
   * whole life.
   */
  public ActivitySelectCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEdit, @NonNull RecyclerView rcvList,
      @NonNull CustomTopNavigationBar title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.rcvList = rcvList;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so it can be handed to setContentView or added elsewhere
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, which
    // bind needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llEdit;
      LinearLayoutCompat llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivitySelectCardBinding((ConstraintLayout) rootView, llEdit, rcvList, title,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
