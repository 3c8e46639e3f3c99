/*
 * Binds the views of the activity_make_video layout to typed, final fields, so callers can reach
 * twenty views under the root without repeated id lookups. Callers get an instance in one of two
 * ways: from one of the inflate methods, which inflate the layout and hand the root to bind, or by
 * calling bind directly on a view that already holds this layout. bind looks up each required id
 * under the root in a fixed order. It either builds the binding from all the results or throws,
 * naming the first id it could not find. Once built, the instance only holds references, and
 * getRoot returns the top-level ConstraintLayout for placing on screen.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleVideoView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class ActivityMakeVideoBinding implements ViewBinding {
  /**
   * Top-level view of the layout; it is the same object bind received, cast to ConstraintLayout,
   * and it is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calImage;

  @NonNull
  public final ConstraintLayout calView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView entertainmentContent;

  /**
   * A ConstraintLayout Group is a view with its own id, so it is looked up and required like the
   * visible views, even though its main role is to drive the visibility of the views it
   * references.
   */
  @NonNull
  public final Group groupPortrait;

  @NonNull
  public final ImageView imCamera;

  @NonNull
  public final ImageView imDel;

  @NonNull
  public final ImageView imPhoto;

  @NonNull
  public final RoundedImageView imPortrait;

  @NonNull
  public final TextView imSave;

  @NonNull
  public final LinearLayoutCompat llBtn;

  @NonNull
  public final LinearLayoutCompat llShare;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RoundedImageView rimg;

  @NonNull
  public final TextView textualDescription;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final TextView tvMake;

  /**
   * Declared as a plain View, so whatever widget carries this id in the layout satisfies the
   * lookup without a cast to a narrower type.
   */
  @NonNull
  public final View vBack;

  @NonNull
  public final ScaleVideoView video;

  @NonNull
  public final ViewPager2 vp2;

  public ActivityMakeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calImage, @NonNull ConstraintLayout calView,
      @NonNull CardView cardView, @NonNull TextView entertainmentContent,
      @NonNull Group groupPortrait, @NonNull ImageView imCamera, @NonNull ImageView imDel,
      @NonNull ImageView imPhoto, @NonNull RoundedImageView imPortrait, @NonNull TextView imSave,
      @NonNull LinearLayoutCompat llBtn, @NonNull LinearLayoutCompat llShare,
      @NonNull RecyclerView rcvList, @NonNull RoundedImageView rimg,
      @NonNull TextView textualDescription, @NonNull CustomTopNavigationBar title,
      @NonNull TextView tvMake, @NonNull View vBack, @NonNull ScaleVideoView video,
      @NonNull ViewPager2 vp2) {
    // Only stores the given references and runs no checks; bind is the path that guarantees each
    // argument was actually found.
    this.rootView = rootView;
    this.calImage = calImage;
    this.calView = calView;
    this.cardView = cardView;
    this.entertainmentContent = entertainmentContent;
    this.groupPortrait = groupPortrait;
    this.imCamera = imCamera;
    this.imDel = imDel;
    this.imPhoto = imPhoto;
    this.imPortrait = imPortrait;
    this.imSave = imSave;
    this.llBtn = llBtn;
    this.llShare = llShare;
    this.rcvList = rcvList;
    this.rimg = rimg;
    this.textualDescription = textualDescription;
    this.title = title;
    this.tvMake = tvMake;
    this.vBack = vBack;
    this.video = video;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout params;
    // the caller places getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params from
    // the parent without adding the view yet, so adding happens once, below, and only when asked.
    View root = inflater.inflate(R.layout.activity_make_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control
    // reaches the code after the block only when a view was missing and id still names it.
    missingId: {
      // The lookup order fixes which id is reported: if both calImage and vp2 are absent, the
      // block stops at calImage and that name goes into the message.
      id = R.id.calImage;
      ConstraintLayout calImage = ViewBindings.findChildViewById(rootView, id);
      if (calImage == null) {
        break missingId;
      }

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

      id = R.id.entertainmentContent;
      TextView entertainmentContent = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentContent == null) {
        break missingId;
      }

      id = R.id.groupPortrait;
      Group groupPortrait = ViewBindings.findChildViewById(rootView, id);
      if (groupPortrait == null) {
        break missingId;
      }

      id = R.id.imCamera;
      ImageView imCamera = ViewBindings.findChildViewById(rootView, id);
      if (imCamera == null) {
        break missingId;
      }

      id = R.id.imDel;
      ImageView imDel = ViewBindings.findChildViewById(rootView, id);
      if (imDel == null) {
        break missingId;
      }

      id = R.id.imPhoto;
      ImageView imPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imPhoto == null) {
        break missingId;
      }

      id = R.id.imPortrait;
      RoundedImageView imPortrait = ViewBindings.findChildViewById(rootView, id);
      if (imPortrait == null) {
        break missingId;
      }

      id = R.id.imSave;
      TextView imSave = ViewBindings.findChildViewById(rootView, id);
      if (imSave == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayoutCompat llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayoutCompat llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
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

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.vBack;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.video;
      ScaleVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // The cast holds only when the view given to bind is the layout's own root; any other view
      // type here throws ClassCastException before the binding is built.
      return new ActivityMakeVideoBinding((ConstraintLayout) rootView, calImage, calView, cardView,
          entertainmentContent, groupPortrait, imCamera, imDel, imPhoto, imPortrait, imSave, llBtn,
          llShare, rcvList, rimg, textualDescription, title, tvMake, vBack, video, vp2);
    }
    // getResourceName gives the full package:type/entry form, so a missing vp2 yields a message
    // ending in com.selvoto.hyanbao:id/vp2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
