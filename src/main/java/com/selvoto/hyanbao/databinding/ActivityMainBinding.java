/*
 * Binds the views of the activity_main layout: a ViewPager2, a ConstraintLayout found as
 * cal_tablayout, and four sets named home, mine, photo and video, each with a LinearLayoutCompat,
 * an ImageView and a TextView. As with the other layouts, inflate builds the tree and calls bind.
 * bind resolves all fourteen child ids in a fixed order before constructing the object. getRoot
 * returns the bound root unchanged.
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
import androidx.viewpager2.widget.ViewPager2;

import com.selvoto.hyanbao.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of the id cal_tablayout used in bind; every other id
   * already matches its field name.
   */
  @NonNull
  public final ConstraintLayout calTablayout;

  @NonNull
  public final ImageView imHome;

  @NonNull
  public final ImageView imMine;

  @NonNull
  public final ImageView imPhoto;

  @NonNull
  public final ImageView imVideo;

  @NonNull
  public final LinearLayoutCompat llHome;

  @NonNull
  public final LinearLayoutCompat llMine;

  @NonNull
  public final LinearLayoutCompat llPhoto;

  @NonNull
  public final LinearLayoutCompat llVideo;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Receives the fourteen children in the same order bind finds them, plus the root; it only
   * assigns them and checks nothing.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calTablayout, @NonNull ImageView imHome, @NonNull ImageView imMine,
      @NonNull ImageView imPhoto, @NonNull ImageView imVideo, @NonNull LinearLayoutCompat llHome,
      @NonNull LinearLayoutCompat llMine, @NonNull LinearLayoutCompat llPhoto,
      @NonNull LinearLayoutCompat llVideo, @NonNull TextView tvHome, @NonNull TextView tvMine,
      @NonNull TextView tvPhoto, @NonNull TextView tvVideo, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.calTablayout = calTablayout;
    this.imHome = imHome;
    this.imMine = imMine;
    this.imPhoto = imPhoto;
    this.imVideo = imVideo;
    this.llHome = llHome;
    this.llMine = llMine;
    this.llPhoto = llPhoto;
    this.llVideo = llVideo;
    this.tvHome = tvHome;
    this.tvMine = tvMine;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params come only from
    // the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment false lets the inflater size the root for that
    // container. Whether it is added is decided by the flag below, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is fixed: cal_tablayout, then the images, containers and labels, then
      // vp2. With both llMine and vp2 missing, the error names llMine.
      id = R.id.cal_tablayout;
      ConstraintLayout calTablayout = ViewBindings.findChildViewById(rootView, id);
      if (calTablayout == null) {
        break missingId;
      }

      id = R.id.imHome;
      ImageView imHome = ViewBindings.findChildViewById(rootView, id);
      if (imHome == null) {
        break missingId;
      }

      id = R.id.imMine;
      ImageView imMine = ViewBindings.findChildViewById(rootView, id);
      if (imMine == null) {
        break missingId;
      }

      id = R.id.imPhoto;
      ImageView imPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imPhoto == null) {
        break missingId;
      }

      id = R.id.imVideo;
      ImageView imVideo = ViewBindings.findChildViewById(rootView, id);
      if (imVideo == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayoutCompat llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llMine;
      LinearLayoutCompat llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.llPhoto;
      LinearLayoutCompat llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayoutCompat llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.vp2;
      // vp2 is checked last, so a layout lacking only the pager passes thirteen lookups before
      // failing here.
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // Only reached after all fourteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ActivityMainBinding((ConstraintLayout) rootView, calTablayout, imHome, imMine,
          imPhoto, imVideo, llHome, llMine, llPhoto, llVideo, tvHome, tvMine, tvPhoto, tvVideo,
          vp2);
    }
    // id holds the last id tried, the one that was not found; with cal_tablayout missing, the
    // message reads "Missing required view with ID: com.selvoto.hyanbao:id/cal_tablayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
