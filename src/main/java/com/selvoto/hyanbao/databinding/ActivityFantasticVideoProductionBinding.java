/*
 * Binds the video-production screen's layout: a content text view, four image views, two
 * MovableZoomImageView stickers, an embedded sub-layout, several image and upload containers, and
 * the title bar. The inflate overloads inflate R.layout.activity_fantastic_video_production and
 * pass the root to bind. bind resolves all sixteen children in a fixed order and stops at the
 * first one missing. A returned instance therefore holds every view, with the embedded part
 * wrapped in its own ViewMakeItNowBinding.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.MovableZoomImageView;

/**
 * Seventeen final fields, the root plus sixteen children, each set once by the constructor.
 */
public final class ActivityFantasticVideoProductionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView imQh1;

  @NonNull
  public final ImageView imQh2;

  @NonNull
  public final ImageView imQh3;

  @NonNull
  public final ImageView imUpdate;

  /**
   * Both sticker fields share the MovableZoomImageView type but use separate IDs, so each is
   * looked up and checked on its own.
   */
  @NonNull
  public final MovableZoomImageView imgStickerView;

  @NonNull
  public final MovableZoomImageView imgStickerView2;

  /**
   * Nested binding built from the include view, so the sub-layout's children are reached through
   * this field rather than by direct lookups.
   */
  @NonNull
  public final ViewMakeItNowBinding include;

  @NonNull
  public final LinearLayout llUploadPeople0;

  @NonNull
  public final RelativeLayout rImg1;

  @NonNull
  public final RelativeLayout rImg2;

  /**
   * rImg1 and rImg2 are RelativeLayout containers, but rImg3 is a RoundedImageView, so it is
   * itself an image view and not a container.
   */
  @NonNull
  public final RoundedImageView rImg3;

  @NonNull
  public final RelativeLayout rlUploadPeople1;

  @NonNull
  public final RelativeLayout rlUploadPeople2;

  @NonNull
  public final RelativeLayout rlUploadPeople3;

  @NonNull
  public final CustomTopNavigationBar title;

  /**
   * Arguments must follow the field order exactly. Swapping two of the same type, such as the
   * RelativeLayout ones, would still compile but would point fields at the wrong views.
   */
  public ActivityFantasticVideoProductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView imQh1, @NonNull ImageView imQh2,
      @NonNull ImageView imQh3, @NonNull ImageView imUpdate,
      @NonNull MovableZoomImageView imgStickerView, @NonNull MovableZoomImageView imgStickerView2,
      @NonNull ViewMakeItNowBinding include, @NonNull LinearLayout llUploadPeople0,
      @NonNull RelativeLayout rImg1, @NonNull RelativeLayout rImg2, @NonNull RoundedImageView rImg3,
      @NonNull RelativeLayout rlUploadPeople1, @NonNull RelativeLayout rlUploadPeople2,
      @NonNull RelativeLayout rlUploadPeople3, @NonNull CustomTopNavigationBar title) {
    this.rootView = rootView;
    this.content = content;
    this.imQh1 = imQh1;
    this.imQh2 = imQh2;
    this.imQh3 = imQh3;
    this.imUpdate = imUpdate;
    this.imgStickerView = imgStickerView;
    this.imgStickerView2 = imgStickerView2;
    this.include = include;
    this.llUploadPeople0 = llUploadPeople0;
    this.rImg1 = rImg1;
    this.rImg2 = rImg2;
    this.rImg3 = rImg3;
    this.rlUploadPeople1 = rlUploadPeople1;
    this.rlUploadPeople2 = rlUploadPeople2;
    this.rlUploadPeople3 = rlUploadPeople3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFantasticVideoProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasticVideoProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only on request. A null parent
    // combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_fantastic_video_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFantasticVideoProductionBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // With sixteen checks, the order determines which view is reported. A layout missing both
    // imUpdate and title reports imUpdate, because the break fires at the fifth check and later
    // IDs are never tried.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imQh1;
      ImageView imQh1 = ViewBindings.findChildViewById(rootView, id);
      if (imQh1 == null) {
        break missingId;
      }

      id = R.id.imQh2;
      ImageView imQh2 = ViewBindings.findChildViewById(rootView, id);
      if (imQh2 == null) {
        break missingId;
      }

      id = R.id.imQh3;
      ImageView imQh3 = ViewBindings.findChildViewById(rootView, id);
      if (imQh3 == null) {
        break missingId;
      }

      id = R.id.imUpdate;
      ImageView imUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imUpdate == null) {
        break missingId;
      }

      id = R.id.imgStickerView;
      MovableZoomImageView imgStickerView = ViewBindings.findChildViewById(rootView, id);
      if (imgStickerView == null) {
        break missingId;
      }

      id = R.id.imgStickerView2;
      MovableZoomImageView imgStickerView2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStickerView2 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Reached only once the include view is found. Its binding is created before llUploadPeople0
      // and the remaining views are checked, so it is thrown away if any later lookup fails.
      ViewMakeItNowBinding binding_include = ViewMakeItNowBinding.bind(include);

      id = R.id.llUploadPeople0;
      LinearLayout llUploadPeople0 = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPeople0 == null) {
        break missingId;
      }

      id = R.id.rImg1;
      RelativeLayout rImg1 = ViewBindings.findChildViewById(rootView, id);
      if (rImg1 == null) {
        break missingId;
      }

      id = R.id.rImg2;
      RelativeLayout rImg2 = ViewBindings.findChildViewById(rootView, id);
      if (rImg2 == null) {
        break missingId;
      }

      // findChildViewById's generic result is assigned as a RoundedImageView. A view of another
      // class under rImg3 fails with ClassCastException at this assignment, not with the
      // missing-view error.
      id = R.id.rImg3;
      RoundedImageView rImg3 = ViewBindings.findChildViewById(rootView, id);
      if (rImg3 == null) {
        break missingId;
      }

      id = R.id.rlUploadPeople1;
      RelativeLayout rlUploadPeople1 = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPeople1 == null) {
        break missingId;
      }

      id = R.id.rlUploadPeople2;
      RelativeLayout rlUploadPeople2 = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPeople2 == null) {
        break missingId;
      }

      id = R.id.rlUploadPeople3;
      RelativeLayout rlUploadPeople3 = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPeople3 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters. binding_include goes in the include
      // slot in place of the raw view, and rootView is cast to ConstraintLayout.
      return new ActivityFantasticVideoProductionBinding((ConstraintLayout) rootView, content, imQh1,
          imQh2, imQh3, imUpdate, imgStickerView, imgStickerView2, binding_include,
          llUploadPeople0, rImg1, rImg2, rImg3, rlUploadPeople1, rlUploadPeople2, rlUploadPeople3,
          title);
    }
    // Reports only the single ID that failed. Additional missing views surface one at a time as
    // each is added back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
