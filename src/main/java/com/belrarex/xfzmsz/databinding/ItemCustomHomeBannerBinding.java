/*
 * Binds the item_custom_home_banner layout, a RelativeLayout holding an ImageView and a TextView,
 * to a holder with one final field per view. inflate creates the tree, adds it to a parent only on
 * request, and then calls bind. bind looks up the required views in a fixed order and constructs
 * the holder only if all of them are found.
 */
package com.belrarex.xfzmsz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarex.xfzmsz.R;

public final class ItemCustomHomeBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView tvBannerBtn;

  public ItemCustomHomeBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull TextView tvBannerBtn) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.tvBannerBtn = tvBannerBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent layout params are applied and the root is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never handed to the inflater and happens only via addView. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomHomeBannerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // The lookups run in order: banner_image first, then tvBannerBtn, with id updated before each.
    // If banner_image is absent, the error names banner_image and tvBannerBtn is never searched.
    // If only tvBannerBtn is absent, the message names tvBannerBtn. Both found means rootView is
    // cast to RelativeLayout and the holder is built.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tvBannerBtn;
      TextView tvBannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerBtn == null) {
        break missingId;
      }

      return new ItemCustomHomeBannerBinding((RelativeLayout) rootView, bannerImage, tvBannerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
