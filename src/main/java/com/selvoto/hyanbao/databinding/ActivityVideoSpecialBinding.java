/*
 * Gives typed, non-null access to the views of the activity_video_special layout, among them a
 * RecyclerView and a ScaleVideoView. inflate builds the tree from the layout resource and passes
 * it on to bind, which fetches each view by id and builds the binding through the constructor.
 * Should any id be absent, bind throws a NullPointerException naming the first one it missed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleVideoView;

public final class ActivityVideoSpecialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView makeText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView benefitText;

  /**
   * A plain View bound to id vYy; it is kept as View because the layout gives it no narrower type
   * here.
   */
  @NonNull
  public final View yyView;

  /**
   * Bound to id video, not to a name matching the field.
   */
  @NonNull
  public final ScaleVideoView videoView;

  public ActivityVideoSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull RecyclerView recyclerView, @NonNull TextView makeText,
      @NonNull TextView tipsText, @NonNull TextView benefitText, @NonNull View yyView,
      @NonNull ScaleVideoView videoView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.makeText = makeText;
    this.tipsText = tipsText;
    this.benefitText = benefitText;
    this.yyView = yyView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout parameters while inflating, then attaches by hand; with
   * attachToParent true a null parent cannot be used.
   */
  @NonNull
  public static ActivityVideoSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSpecialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Success returns inside this block; reaching the code after it means a break fired and id
    // names the missing view.
    missingId: {
      id = R.id.imBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView makeText = ViewBindings.findChildViewById(rootView, id);
      if (makeText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // benefitText is bound to id tvWdtx; lookups follow id name order (imBack, rcvList, tvMake,
      // tvTips, tvWdtx, vYy, video), which decides which missing id gets reported first.
      id = R.id.tvWdtx;
      TextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.vYy;
      View yyView = ViewBindings.findChildViewById(rootView, id);
      if (yyView == null) {
        break missingId;
      }

      id = R.id.video;
      ScaleVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVideoSpecialBinding((ConstraintLayout) rootView, backImage, recyclerView,
          makeText, tipsText, benefitText, yyView, videoView);
    }
    // Turns the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
