/*
 * Wraps the dialog_benefit layout so callers reach its seventeen child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each
 * child by resource ID in a fixed order and calls the constructor only when every lookup succeeds.
 * A lookup that returns null stops the bind and raises a NullPointerException naming that ID, so
 * bind never returns a binding with a missing view. getRoot hands back the ConstraintLayout that
 * all the children were found under.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class DialogBenefitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calView;

  @NonNull
  public final View centerDivider;

  @NonNull
  public final ImageView imClone;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final TextView offerIcon;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvColon1;

  @NonNull
  public final TextView tvColon2;

  @NonNull
  public final TextView tvFq;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvMinute1;

  @NonNull
  public final TextView tvMinute2;

  @NonNull
  public final TextView tvSecond1;

  @NonNull
  public final TextView tvSecond2;

  /**
   * Stores each view as given and does no lookup or checking of its own, so a direct caller must
   * pass matching views itself; the NonNull annotations are the only guard.
   */
  public DialogBenefitBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout calView,
      @NonNull View centerDivider, @NonNull ImageView imClone,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull TextView offerIcon,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView tvBtn,
      @NonNull TextView tvColon1, @NonNull TextView tvColon2, @NonNull TextView tvFq,
      @NonNull TextView tvHour1, @NonNull TextView tvHour2, @NonNull TextView tvMinute1,
      @NonNull TextView tvMinute2, @NonNull TextView tvSecond1, @NonNull TextView tvSecond2) {
    this.rootView = rootView;
    this.calView = calView;
    this.centerDivider = centerDivider;
    this.imClone = imClone;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.offerIcon = offerIcon;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvBtn = tvBtn;
    this.tvColon1 = tvColon1;
    this.tvColon2 = tvColon2;
    this.tvFq = tvFq;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvMinute1 = tvMinute1;
    this.tvMinute2 = tvMinute2;
    this.tvSecond1 = tvSecond1;
    this.tvSecond2 = tvSecond2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: with true, LayoutInflater
    // returns the parent rather than the layout root, and bind needs the layout root. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.dialog_benefit, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means the view added here is the same root that bind then
      // searches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so when a break leaves this block, id
    // still holds the first ID that was not found and the later lookups never run.
    missingId: {
      id = R.id.calView;
      ConstraintLayout calView = ViewBindings.findChildViewById(rootView, id);
      if (calView == null) {
        break missingId;
      }

      id = R.id.centerDivider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.imClone;
      ImageView imClone = ViewBindings.findChildViewById(rootView, id);
      if (imClone == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.offerIcon;
      TextView offerIcon = ViewBindings.findChildViewById(rootView, id);
      if (offerIcon == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvColon1;
      TextView tvColon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon1 == null) {
        break missingId;
      }

      id = R.id.tvColon2;
      TextView tvColon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon2 == null) {
        break missingId;
      }

      id = R.id.tvFq;
      TextView tvFq = ViewBindings.findChildViewById(rootView, id);
      if (tvFq == null) {
        break missingId;
      }

      id = R.id.tvHour1;
      TextView tvHour1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour1 == null) {
        break missingId;
      }

      id = R.id.tvHour2;
      TextView tvHour2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour2 == null) {
        break missingId;
      }

      id = R.id.tvMinute1;
      TextView tvMinute1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute1 == null) {
        break missingId;
      }

      id = R.id.tvMinute2;
      TextView tvMinute2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute2 == null) {
        break missingId;
      }

      id = R.id.tvSecond1;
      TextView tvSecond1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond1 == null) {
        break missingId;
      }

      id = R.id.tvSecond2;
      TextView tvSecond2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; calling bind on any other root
      // type throws ClassCastException even after all seventeen lookups succeed.
      return new DialogBenefitBinding((ConstraintLayout) rootView, calView, centerDivider, imClone,
          linearLayoutCompat2, offerIcon, textView6, textView7, tvBtn, tvColon1, tvColon2, tvFq,
          tvHour1, tvHour2, tvMinute1, tvMinute2, tvSecond1, tvSecond2);
    }
    // Example: if calView through linearLayoutCompat2 are found but offerIcon is absent, id is
    // R.id.offerIcon and the message ends with its full resource name, in the form
    // package:id/offerIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
