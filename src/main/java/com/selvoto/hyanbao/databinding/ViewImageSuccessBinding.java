/*
 * Wraps the view_image_success layout in typed fields: the inflate overloads build the view tree
 * and pass it to bind, which finds each required child by id and stores them with the root
 * ConstraintLayout. Callers that already hold the inflated tree can call bind directly. Both paths
 * share one lookup, so a layout lacking any required id fails in one place with an exception
 * naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.BlurRoundedImageView;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleVideoView;

public final class ViewImageSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imDel;

  @NonNull
  public final BlurRoundedImageView imPortrait;

  @NonNull
  public final TextView imSave;

  @NonNull
  public final TextView imTips;

  @NonNull
  public final LinearLayoutCompat llShare;

  @NonNull
  public final ScaleVideoView video;

  public ViewImageSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calView, @NonNull CardView cardView, @NonNull ImageView imDel,
      @NonNull BlurRoundedImageView imPortrait, @NonNull TextView imSave,
      @NonNull TextView imTips, @NonNull LinearLayoutCompat llShare,
      @NonNull ScaleVideoView video) {
    this.rootView = rootView;
    this.calView = calView;
    this.cardView = cardView;
    this.imDel = imDel;
    this.imPortrait = imPortrait;
    this.imSave = imSave;
    this.imTips = imTips;
    this.llShare = llShare;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // still returning the inflated root rather than the parent. Attaching happens afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_image_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSuccessBinding bind(@NonNull View rootView) {
    // id always holds the id most recently searched for. A break skips the return and leaves id
    // pointing at the view that was absent. For example, if calView and cardView are found but
    // imDel is not, the message names R.id.imDel.
    int id;
    missingId: {
      id = R.id.calView;
      ConstraintLayout calView = ViewBindings.findChildViewById(rootView, id);
      if (calView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imDel;
      ImageView imDel = ViewBindings.findChildViewById(rootView, id);
      if (imDel == null) {
        break missingId;
      }

      id = R.id.imPortrait;
      BlurRoundedImageView imPortrait = ViewBindings.findChildViewById(rootView, id);
      if (imPortrait == null) {
        break missingId;
      }

      id = R.id.imSave;
      TextView imSave = ViewBindings.findChildViewById(rootView, id);
      if (imSave == null) {
        break missingId;
      }

      id = R.id.imTips;
      TextView imTips = ViewBindings.findChildViewById(rootView, id);
      if (imTips == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayoutCompat llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.video;
      ScaleVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must itself be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new ViewImageSuccessBinding((ConstraintLayout) rootView, calView, cardView, imDel,
          imPortrait, imSave, imTips, llShare, video);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
