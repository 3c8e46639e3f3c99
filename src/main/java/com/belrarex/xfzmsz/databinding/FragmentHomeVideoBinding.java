/*
 * Binds the fragment_home_video layout the same way: inflate builds the tree, then bind resolves
 * each required child by id and builds an immutable holder of typed references. Lookups run in
 * declaration order inside a labeled block, and the first one that finds nothing ends the search.
 * In that case bind throws a NullPointerException naming that id, and no binding is created.
 */
package com.belrarex.xfzmsz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belrarex.xfzmsz.R;

/**
 * getRoot exposes the top view through the ViewBinding interface, while the public final fields
 * give direct typed access to each child.
 */
public final class FragmentHomeVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout once all children are resolved.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView cateScroll;

  @NonNull
  public final ImageView sel1Icon;

  @NonNull
  public final ImageView sel2Icon;

  @NonNull
  public final ImageView vipTagIcon;

  @NonNull
  public final LinearLayout cateLayout;

  @NonNull
  public final LinearLayout changeLayout;

  @NonNull
  public final LinearLayout guideVideoDoubleLayout;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final LinearLayout sel1Layout;

  @NonNull
  public final LinearLayout sel2Layout;

  /**
   * Found under id llUploadSucai but typed RelativeLayout; bind's assignment casts to that type,
   * so a different view type there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout uploadSucaiLayout;

  /**
   * Found under id rlGuideVideo but typed LinearLayout; the id prefix does not decide the type,
   * the cast in bind does.
   */
  @NonNull
  public final LinearLayout guideVideoLayout;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView sel1Text;

  @NonNull
  public final TextView sel2Text;

  @NonNull
  public final TextView sucaiText;

  @NonNull
  public final ViewPager2 catePager;

  @NonNull
  public final ViewPager2 videoPager;

  /**
   * Assigns the references without checking them; only bind guarantees they are non-null.
   */
  public FragmentHomeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView cateScroll, @NonNull ImageView sel1Icon,
      @NonNull ImageView sel2Icon, @NonNull ImageView vipTagIcon, @NonNull LinearLayout cateLayout,
      @NonNull LinearLayout changeLayout, @NonNull LinearLayout guideVideoDoubleLayout,
      @NonNull LinearLayout modeLayout, @NonNull LinearLayout sel1Layout,
      @NonNull LinearLayout sel2Layout, @NonNull RelativeLayout uploadSucaiLayout,
      @NonNull LinearLayout guideVideoLayout, @NonNull TextView modeText,
      @NonNull TextView sel1Text, @NonNull TextView sel2Text, @NonNull TextView sucaiText,
      @NonNull ViewPager2 catePager, @NonNull ViewPager2 videoPager) {
    this.rootView = rootView;
    this.cateScroll = cateScroll;
    this.sel1Icon = sel1Icon;
    this.sel2Icon = sel2Icon;
    this.vipTagIcon = vipTagIcon;
    this.cateLayout = cateLayout;
    this.changeLayout = changeLayout;
    this.guideVideoDoubleLayout = guideVideoDoubleLayout;
    this.modeLayout = modeLayout;
    this.sel1Layout = sel1Layout;
    this.sel2Layout = sel2Layout;
    this.uploadSucaiLayout = uploadSucaiLayout;
    this.guideVideoLayout = guideVideoLayout;
    this.modeText = modeText;
    this.sel1Text = sel1Text;
    this.sel2Text = sel2Text;
    this.sucaiText = sucaiText;
    this.catePager = catePager;
    this.videoPager = videoPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object that bind received, so callers can hand it to a container or return it as the
    // fragment's content view.
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root rather than the
    // parent; the parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_home_video, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps to the error path with id set to the failing lookup; if every lookup succeeds,
    // the return inside the block skips that path.
    missingId: {
      id = R.id.hlCate;
      // Matches any descendant of rootView with this id, not the root itself; a root that is not a
      // ViewGroup yields null here.
      HorizontalScrollView cateScroll = ViewBindings.findChildViewById(rootView, id);
      if (cateScroll == null) {
        break missingId;
      }

      id = R.id.ivSel1;
      ImageView sel1Icon = ViewBindings.findChildViewById(rootView, id);
      if (sel1Icon == null) {
        break missingId;
      }

      id = R.id.ivSel2;
      ImageView sel2Icon = ViewBindings.findChildViewById(rootView, id);
      if (sel2Icon == null) {
        break missingId;
      }

      id = R.id.ivVipTag;
      ImageView vipTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipTagIcon == null) {
        break missingId;
      }

      id = R.id.llCate;
      LinearLayout cateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateLayout == null) {
        break missingId;
      }

      id = R.id.llChange;
      LinearLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.llGuideVideoDouble;
      LinearLayout guideVideoDoubleLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideVideoDoubleLayout == null) {
        break missingId;
      }

      id = R.id.llMode;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.llSel1;
      LinearLayout sel1Layout = ViewBindings.findChildViewById(rootView, id);
      if (sel1Layout == null) {
        break missingId;
      }

      id = R.id.llSel2;
      LinearLayout sel2Layout = ViewBindings.findChildViewById(rootView, id);
      if (sel2Layout == null) {
        break missingId;
      }

      id = R.id.llUploadSucai;
      RelativeLayout uploadSucaiLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadSucaiLayout == null) {
        break missingId;
      }

      // Order decides the report: if both rlGuideVideo and vpVideo were absent, the message would
      // name rlGuideVideo, since it is looked up first.
      id = R.id.rlGuideVideo;
      LinearLayout guideVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideVideoLayout == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.tvSel1;
      TextView sel1Text = ViewBindings.findChildViewById(rootView, id);
      if (sel1Text == null) {
        break missingId;
      }

      id = R.id.tvSel2;
      TextView sel2Text = ViewBindings.findChildViewById(rootView, id);
      if (sel2Text == null) {
        break missingId;
      }

      id = R.id.tvSucai;
      TextView sucaiText = ViewBindings.findChildViewById(rootView, id);
      if (sucaiText == null) {
        break missingId;
      }

      id = R.id.vpCate;
      ViewPager2 catePager = ViewBindings.findChildViewById(rootView, id);
      if (catePager == null) {
        break missingId;
      }

      id = R.id.vpVideo;
      ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, id);
      if (videoPager == null) {
        break missingId;
      }

      // The root cast comes last, so a wrongly typed root surfaces as ClassCastException only when
      // all children exist.
      return new FragmentHomeVideoBinding((ConstraintLayout) rootView, cateScroll, sel1Icon,
          sel2Icon, vipTagIcon, cateLayout, changeLayout, guideVideoDoubleLayout, modeLayout,
          sel1Layout, sel2Layout, uploadSucaiLayout, guideVideoLayout, modeText, sel1Text,
          sel2Text, sucaiText, catePager, videoPager);
    }
    // id holds the first id whose lookup returned null; getResourceName yields its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps every field non-null for callers instead of returning a binding with
    // gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
