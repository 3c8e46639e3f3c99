/*
 * Holds typed references to the views of the fragment_home layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * each required child by id in a fixed order and, only when all of them are found, passes them
 * with the root to the constructor. Every field is final and set once in the constructor, so a
 * binding never changes after creation. If any child is absent, bind throws instead of returning a
 * partial binding, and the message names the first missing id.
 */
package com.belrarex.xfzmsz.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belrarex.xfzmsz.R;

/**
 * Implements ViewBinding so generic code can reach the top view through getRoot; each public field
 * maps one view of the layout for direct access.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is not the same object as rootLayout,
   * which bind finds among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout picSingLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout xiezhenLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final LinearLayout jgwLayout;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RoundedImageView jgw1Image;

  @NonNull
  public final RoundedImageView jgw2Image;

  @NonNull
  public final RecyclerView qwtyList;

  @NonNull
  public final RecyclerView sygnList;

  @NonNull
  public final RecyclerView xiezhenList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView bannerButton;

  @NonNull
  public final TextView jgw1Text;

  @NonNull
  public final TextView jgw2Text;

  @NonNull
  public final TextView jgwTitle1Text;

  @NonNull
  public final TextView jgwTitle2Text;

  /**
   * Found under id tvQwtyMore but typed as RelativeLayout; the assignment in bind casts the found
   * view to this type, so any other view type under that id fails binding with ClassCastException.
   */
  @NonNull
  public final RelativeLayout qwtyMoreLayout;

  @NonNull
  public final RelativeLayout sygnMoreLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout xiezhenMoreLayout;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout picSingLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout xiezhenLayout,
      @NonNull ImageView searchIcon, @NonNull ImageView vipIcon, @NonNull LinearLayout jgwLayout,
      @NonNull ImageView bannerImage, @NonNull RoundedImageView jgw1Image,
      @NonNull RoundedImageView jgw2Image, @NonNull RecyclerView qwtyList,
      @NonNull RecyclerView sygnList, @NonNull RecyclerView xiezhenList,
      @NonNull NestedScrollView scrollView, @NonNull TextView bannerButton,
      @NonNull TextView jgw1Text, @NonNull TextView jgw2Text, @NonNull TextView jgwTitle1Text,
      @NonNull TextView jgwTitle2Text, @NonNull RelativeLayout qwtyMoreLayout,
      @NonNull RelativeLayout sygnMoreLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout xiezhenMoreLayout) {
    this.rootView = rootView;
    this.picSingLayout = picSingLayout;
    this.rootLayout = rootLayout;
    this.topLayout = topLayout;
    this.xiezhenLayout = xiezhenLayout;
    this.searchIcon = searchIcon;
    this.vipIcon = vipIcon;
    this.jgwLayout = jgwLayout;
    this.bannerImage = bannerImage;
    this.jgw1Image = jgw1Image;
    this.jgw2Image = jgw2Image;
    this.qwtyList = qwtyList;
    this.sygnList = sygnList;
    this.xiezhenList = xiezhenList;
    this.scrollView = scrollView;
    this.bannerButton = bannerButton;
    this.jgw1Text = jgw1Text;
    this.jgw2Text = jgw2Text;
    this.jgwTitle1Text = jgwTitle1Text;
    this.jgwTitle2Text = jgwTitle2Text;
    this.qwtyMoreLayout = qwtyMoreLayout;
    this.sygnMoreLayout = sygnMoreLayout;
    this.titleText = titleText;
    this.xiezhenMoreLayout = xiezhenMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, which is the inflated layout root when an inflate
    // overload was used.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves LayoutInflater nothing to build layout params from, so the root's
    // layout_ attributes from XML are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching: with attachToRoot true the inflater would return the
    // parent instead of the layout root. Passing parent here still lets it create layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null; with null, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; a run where all
    // lookups succeed ends in the return inside the block and never gets past it.
    missingId: {
      id = R.id.clPicSing;
      // ViewBindings.findChildViewById searches the descendants of rootView, never the root
      // itself, and yields null when rootView is not a ViewGroup.
      ConstraintLayout picSingLayout = ViewBindings.findChildViewById(rootView, id);
      if (picSingLayout == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the earliest is
      // reported; for example, with both clTop and ivVip missing, the message names clTop.
      id = R.id.clXiezhen;
      ConstraintLayout xiezhenLayout = ViewBindings.findChildViewById(rootView, id);
      if (xiezhenLayout == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.llJgw;
      LinearLayout jgwLayout = ViewBindings.findChildViewById(rootView, id);
      if (jgwLayout == null) {
        break missingId;
      }

      id = R.id.rivBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.rivJgw1;
      RoundedImageView jgw1Image = ViewBindings.findChildViewById(rootView, id);
      if (jgw1Image == null) {
        break missingId;
      }

      id = R.id.rivJgw2;
      RoundedImageView jgw2Image = ViewBindings.findChildViewById(rootView, id);
      if (jgw2Image == null) {
        break missingId;
      }

      id = R.id.rvQwtyList;
      RecyclerView qwtyList = ViewBindings.findChildViewById(rootView, id);
      if (qwtyList == null) {
        break missingId;
      }

      id = R.id.rvSygnList;
      RecyclerView sygnList = ViewBindings.findChildViewById(rootView, id);
      if (sygnList == null) {
        break missingId;
      }

      id = R.id.rvXiezhenList;
      RecyclerView xiezhenList = ViewBindings.findChildViewById(rootView, id);
      if (xiezhenList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBannerBtn;
      TextView bannerButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }

      id = R.id.tvJgw1;
      TextView jgw1Text = ViewBindings.findChildViewById(rootView, id);
      if (jgw1Text == null) {
        break missingId;
      }

      id = R.id.tvJgw2;
      TextView jgw2Text = ViewBindings.findChildViewById(rootView, id);
      if (jgw2Text == null) {
        break missingId;
      }

      id = R.id.tvJgwTitle1;
      TextView jgwTitle1Text = ViewBindings.findChildViewById(rootView, id);
      if (jgwTitle1Text == null) {
        break missingId;
      }

      id = R.id.tvJgwTitle2;
      TextView jgwTitle2Text = ViewBindings.findChildViewById(rootView, id);
      if (jgwTitle2Text == null) {
        break missingId;
      }

      id = R.id.tvQwtyMore;
      RelativeLayout qwtyMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (qwtyMoreLayout == null) {
        break missingId;
      }

      id = R.id.tvSygnMore;
      RelativeLayout sygnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (sygnMoreLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvXiezhenMore;
      RelativeLayout xiezhenMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (xiezhenMoreLayout == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view message.
      return new FragmentHomeBinding((ConstraintLayout) rootView, picSingLayout, rootLayout,
          topLayout, xiezhenLayout, searchIcon, vipIcon, jgwLayout, bannerImage, jgw1Image,
          jgw2Image, qwtyList, sygnList, xiezhenList, scrollView, bannerButton, jgw1Text, jgw2Text,
          jgwTitle1Text, jgwTitle2Text, qwtyMoreLayout, sygnMoreLayout, titleText,
          xiezhenMoreLayout);
    }
    // Reached only through a break, so id still holds the lookup that returned null;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a layout without a required view is caught as soon as binding is
    // attempted, not on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
