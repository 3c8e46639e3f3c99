/*
 * Binds the root ConstraintLayout of the dialog_ed_sex layout, two ImageViews and five TextViews
 * to final fields for typed access. Both inflate overloads inflate the layout without attaching
 * it, add it to a parent when asked, and then call bind. bind resolves the seven children in order
 * and constructs the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the missing view's resource.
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

public final class DialogEdSexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imFemaleYx;

  @NonNull
  public final ImageView imManYx;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  public DialogEdSexBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imFemaleYx,
      @NonNull ImageView imManYx, @NonNull TextView tvFemale, @NonNull TextView tvMan,
      @NonNull TextView tvNext, @NonNull TextView tvNo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imFemaleYx = imFemaleYx;
    this.imManYx = imManYx;
    this.tvFemale = tvFemale;
    this.tvMan = tvMan;
    this.tvNext = tvNext;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind must search;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_ed_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdSexBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to that view's ID. A null result breaks out with id unchanged,
    // so the failure report points at that ID and the remaining lookups are skipped.
    missingId: {
      id = R.id.imFemaleYx;
      ImageView imFemaleYx = ViewBindings.findChildViewById(rootView, id);
      if (imFemaleYx == null) {
        break missingId;
      }

      id = R.id.imManYx;
      ImageView imManYx = ViewBindings.findChildViewById(rootView, id);
      if (imManYx == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvMan;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new DialogEdSexBinding((ConstraintLayout) rootView, imFemaleYx, imManYx, tvFemale,
          tvMan, tvNext, tvNo, tvTitle);
    }
    // For example, if imFemaleYx and imManYx are found but tvFemale is not, the message carries
    // the resource name for R.id.tvFemale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
