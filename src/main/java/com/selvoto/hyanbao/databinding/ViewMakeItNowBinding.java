/*
 * Gives typed access to the view_make_it_now layout: the inflate overloads create the tree and
 * hand it to bind, which resolves six required children by id in a fixed order and keeps them with
 * the FrameLayout root in final fields. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that resource, so a partly filled binding is never returned.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.hyanbao.R;

public final class ViewMakeItNowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout calImage;

  @NonNull
  public final LinearLayoutCompat llBtn;

  @NonNull
  public final TextView makeItNow;

  @NonNull
  public final TextView makeItNowNo;

  @NonNull
  public final RoundedImageView rimg;

  @NonNull
  public final TextView textualDescription;

  public ViewMakeItNowBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout calImage,
      @NonNull LinearLayoutCompat llBtn, @NonNull TextView makeItNow,
      @NonNull TextView makeItNowNo, @NonNull RoundedImageView rimg,
      @NonNull TextView textualDescription) {
    this.rootView = rootView;
    this.calImage = calImage;
    this.llBtn = llBtn;
    this.makeItNow = makeItNow;
    this.makeItNowNo = makeItNowNo;
    this.rimg = rimg;
    this.textualDescription = textualDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMakeItNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with nothing to attach to; the returned root carries no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMakeItNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is always the layout root itself. A
    // requested attach is done by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_make_it_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMakeItNowBinding bind(@NonNull View rootView) {
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    // Because the checks run in this order, when several ids are missing only the first one
    // (calImage before llBtn, and so on) is reported.
    int id;
    missingId: {
      id = R.id.calImage;
      ConstraintLayout calImage = ViewBindings.findChildViewById(rootView, id);
      if (calImage == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayoutCompat llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.makeItNow;
      TextView makeItNow = ViewBindings.findChildViewById(rootView, id);
      if (makeItNow == null) {
        break missingId;
      }

      id = R.id.makeItNowNo;
      TextView makeItNowNo = ViewBindings.findChildViewById(rootView, id);
      if (makeItNowNo == null) {
        break missingId;
      }

      id = R.id.rimg;
      RoundedImageView rimg = ViewBindings.findChildViewById(rootView, id);
      if (rimg == null) {
        break missingId;
      }

      id = R.id.textualDescription;
      TextView textualDescription = ViewBindings.findChildViewById(rootView, id);
      if (textualDescription == null) {
        break missingId;
      }

      // The root view passed to bind must be a FrameLayout, or this cast fails before the binding
      // is built.
      return new ViewMakeItNowBinding((FrameLayout) rootView, calImage, llBtn, makeItNow,
          makeItNowNo, rimg, textualDescription);
    }
    // Only reached via a break: the numeric id is turned into its resource name so the exception
    // states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
