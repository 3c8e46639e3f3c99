/*
 * Binds the view tree of the activity_vip_open layout to typed references held in one object.
 * Either inflate overload builds the layout and passes its root to bind. bind looks up each of the
 * 54 required children by id in a fixed order. If all are found, it hands them to the constructor
 * together with the root cast to ConstraintLayout; otherwise it stops at the first absent id and
 * throws a NullPointerException naming that id. The resulting object only holds references;
 * callers reach widgets through its public final fields or getRoot.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarex.xfzmsz.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the one view
 * tree it was built from; a fresh inflate or bind is needed to get references into another tree.
 */
public final class ActivityVipOpenBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts whatever view it receives to this
   * type, so the layout's top-level element must be a ConstraintLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bankLayout;

  @NonNull
  public final ConstraintLayout foreverLayout;

  @NonNull
  public final ConstraintLayout yearLayout;

  /**
   * Nested inside the root like every other widget field; bind finds it through a lookup beneath
   * the root, not as a direct child only.
   */
  @NonNull
  public final HorizontalScrollView priceScroll;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bottomBgImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView titleImage;

  /**
   * The tq1 to tq6 border and logo images come in pairs, and each pair is looked up one after the
   * other in bind, so a missing view is reported in the order 1 to 6.
   */
  @NonNull
  public final ImageView tq1BorderImage;

  @NonNull
  public final ImageView tq1LogoImage;

  @NonNull
  public final ImageView tq2BorderImage;

  @NonNull
  public final ImageView tq2LogoImage;

  @NonNull
  public final ImageView tq3BorderImage;

  @NonNull
  public final ImageView tq3LogoImage;

  @NonNull
  public final ImageView tq4BorderImage;

  @NonNull
  public final ImageView tq4LogoImage;

  @NonNull
  public final ImageView tq5BorderImage;

  @NonNull
  public final ImageView tq5LogoImage;

  @NonNull
  public final ImageView tq6BorderImage;

  @NonNull
  public final ImageView tq6LogoImage;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout tequanLayout;

  @NonNull
  public final LinearLayout tequan1Layout;

  @NonNull
  public final LinearLayout tqRootLayout;

  @NonNull
  public final RelativeLayout openLayout;

  /**
   * The six qy layouts are required just like every other view; a layout variant that drops any
   * one of them makes bind throw instead of leaving the field empty.
   */
  @NonNull
  public final RelativeLayout qy1Layout;

  @NonNull
  public final RelativeLayout qy2Layout;

  @NonNull
  public final RelativeLayout qy3Layout;

  @NonNull
  public final RelativeLayout qy4Layout;

  @NonNull
  public final RelativeLayout qy5Layout;

  @NonNull
  public final RelativeLayout qy6Layout;

  @NonNull
  public final TextView bankLeftTagText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView desc2Text;

  @NonNull
  public final TextView foreverLeftTagText;

  @NonNull
  public final TextView hotTagText;

  @NonNull
  public final TextView nameForeverText;

  @NonNull
  public final TextView nameYearText;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView price2Text;

  @NonNull
  public final TextView priceBankText;

  @NonNull
  public final TextView priceForeverText;

  @NonNull
  public final TextView priceYearText;

  @NonNull
  public final TextView tq1Text;

  @NonNull
  public final TextView tq2Text;

  @NonNull
  public final TextView tq3Text;

  @NonNull
  public final TextView tq4Text;

  @NonNull
  public final TextView tq5Text;

  @NonNull
  public final TextView tq6Text;

  @NonNull
  public final TextView vipPrivacyText;

  @NonNull
  public final TextView yearLeftTagText;

  /**
   * Last field and also the last lookup in bind, so it is reported as missing only when every
   * earlier view was found.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Stores the references without checking them. The NonNull guarantees on the fields hold because
   * bind only calls this after every lookup succeeded; a caller who builds an instance directly
   * must keep that rule.
   */
  public ActivityVipOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bankLayout, @NonNull ConstraintLayout foreverLayout,
      @NonNull ConstraintLayout yearLayout, @NonNull HorizontalScrollView priceScroll,
      @NonNull ImageView bgImage, @NonNull ImageView bottomBgImage,
      @NonNull ImageView checkImage, @NonNull ImageView closeImage, @NonNull ImageView titleImage,
      @NonNull ImageView tq1BorderImage, @NonNull ImageView tq1LogoImage,
      @NonNull ImageView tq2BorderImage, @NonNull ImageView tq2LogoImage,
      @NonNull ImageView tq3BorderImage, @NonNull ImageView tq3LogoImage,
      @NonNull ImageView tq4BorderImage, @NonNull ImageView tq4LogoImage,
      @NonNull ImageView tq5BorderImage, @NonNull ImageView tq5LogoImage,
      @NonNull ImageView tq6BorderImage, @NonNull ImageView tq6LogoImage,
      @NonNull LinearLayout privacyLayout, @NonNull LinearLayout tequanLayout,
      @NonNull LinearLayout tequan1Layout, @NonNull LinearLayout tqRootLayout,
      @NonNull RelativeLayout openLayout, @NonNull RelativeLayout qy1Layout,
      @NonNull RelativeLayout qy2Layout, @NonNull RelativeLayout qy3Layout,
      @NonNull RelativeLayout qy4Layout, @NonNull RelativeLayout qy5Layout,
      @NonNull RelativeLayout qy6Layout, @NonNull TextView bankLeftTagText,
      @NonNull TextView confirmText, @NonNull TextView descText, @NonNull TextView desc2Text,
      @NonNull TextView foreverLeftTagText, @NonNull TextView hotTagText,
      @NonNull TextView nameForeverText, @NonNull TextView nameYearText,
      @NonNull TextView payTypeText, @NonNull TextView price2Text, @NonNull TextView priceBankText,
      @NonNull TextView priceForeverText, @NonNull TextView priceYearText, @NonNull TextView tq1Text,
      @NonNull TextView tq2Text, @NonNull TextView tq3Text, @NonNull TextView tq4Text,
      @NonNull TextView tq5Text, @NonNull TextView tq6Text, @NonNull TextView vipPrivacyText,
      @NonNull TextView yearLeftTagText, @NonNull VideoView videoView) {
    // Plain field assignments whose order has no effect, since nothing is read until the
    // constructor returns.
    this.rootView = rootView;
    this.bankLayout = bankLayout;
    this.foreverLayout = foreverLayout;
    this.yearLayout = yearLayout;
    this.priceScroll = priceScroll;
    this.bgImage = bgImage;
    this.bottomBgImage = bottomBgImage;
    this.checkImage = checkImage;
    this.closeImage = closeImage;
    this.titleImage = titleImage;
    this.tq1BorderImage = tq1BorderImage;
    this.tq1LogoImage = tq1LogoImage;
    this.tq2BorderImage = tq2BorderImage;
    this.tq2LogoImage = tq2LogoImage;
    this.tq3BorderImage = tq3BorderImage;
    this.tq3LogoImage = tq3LogoImage;
    this.tq4BorderImage = tq4BorderImage;
    this.tq4LogoImage = tq4LogoImage;
    this.tq5BorderImage = tq5BorderImage;
    this.tq5LogoImage = tq5LogoImage;
    this.tq6BorderImage = tq6BorderImage;
    this.tq6LogoImage = tq6LogoImage;
    this.privacyLayout = privacyLayout;
    this.tequanLayout = tequanLayout;
    this.tequan1Layout = tequan1Layout;
    this.tqRootLayout = tqRootLayout;
    this.openLayout = openLayout;
    this.qy1Layout = qy1Layout;
    this.qy2Layout = qy2Layout;
    this.qy3Layout = qy3Layout;
    this.qy4Layout = qy4Layout;
    this.qy5Layout = qy5Layout;
    this.qy6Layout = qy6Layout;
    this.bankLeftTagText = bankLeftTagText;
    this.confirmText = confirmText;
    this.descText = descText;
    this.desc2Text = desc2Text;
    this.foreverLeftTagText = foreverLeftTagText;
    this.hotTagText = hotTagText;
    this.nameForeverText = nameForeverText;
    this.nameYearText = nameYearText;
    this.payTypeText = payTypeText;
    this.price2Text = price2Text;
    this.priceBankText = priceBankText;
    this.priceForeverText = priceForeverText;
    this.priceYearText = priceYearText;
    this.tq1Text = tq1Text;
    this.tq2Text = tq2Text;
    this.tq3Text = tq3Text;
    this.tq4Text = tq4Text;
    this.tq5Text = tq5Text;
    this.tq6Text = tq6Text;
    this.vipPrivacyText = vipPrivacyText;
    this.yearLeftTagText = yearLeftTagText;
    this.videoView = videoView;
  }

  /**
   * The ViewBinding contract entry point; it returns the same ConstraintLayout that bind received,
   * typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a window or view.
   */
  @NonNull
  public static ActivityVipOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced to add the
   * root. When parent is given but attachToParent is false, it still supplies layout parameters
   * for the root without attaching it.
   */
  @NonNull
  public static ActivityVipOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: with true, LayoutInflater would return the parent
    // rather than the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_vip_open, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root while still
    // honouring the caller's wish to add it to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required ids, whether it came from inflate or
   * from a view already in the hierarchy. Cost is one lookup per required view, done every call
   * with no caching.
   */
  @NonNull
  public static ActivityVipOpenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // The labelled block acts as a single exit for failures: each null check breaks out with id
    // still holding the id that failed, and only the fully successful path reaches the return
    // inside it.
    missingId: {
      // For example, if clBank is found but clForever is not, the break at the next check leaves
      // id equal to R.id.clForever, and the message after the block names clForever rather than
      // clBank.
      id = R.id.clBank;
      // ViewBindings.findChildViewById searches beneath rootView for the given id and returns null
      // when the view is absent. The declared variable type sets the generic result type, so a
      // view of a different class under this id fails with a ClassCastException here rather than
      // returning null.
      ConstraintLayout bankLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.clForever;
      ConstraintLayout foreverLayout = ViewBindings.findChildViewById(rootView, id);
      if (foreverLayout == null) {
        break missingId;
      }

      id = R.id.clYear;
      ConstraintLayout yearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearLayout == null) {
        break missingId;
      }

      // Lookups follow the order of the constructor parameters, which is why the first failure
      // reported depends on this sequence and not on where a view sits in the layout.
      id = R.id.hslPrice;
      HorizontalScrollView priceScroll = ViewBindings.findChildViewById(rootView, id);
      if (priceScroll == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ivBottomBg;
      ImageView bottomBgImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgImage == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // Border and logo images of each tq slot are checked consecutively, so for a slot missing
      // both, only the border id is named.
      id = R.id.ivTq1Border;
      ImageView tq1BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq1BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq1Logo;
      ImageView tq1LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq1LogoImage == null) {
        break missingId;
      }

      id = R.id.ivTq2Border;
      ImageView tq2BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq2BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq2Logo;
      ImageView tq2LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq2LogoImage == null) {
        break missingId;
      }

      id = R.id.ivTq3Border;
      ImageView tq3BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq3BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq3Logo;
      ImageView tq3LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq3LogoImage == null) {
        break missingId;
      }

      id = R.id.ivTq4Border;
      ImageView tq4BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq4BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq4Logo;
      ImageView tq4LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq4LogoImage == null) {
        break missingId;
      }

      id = R.id.ivTq5Border;
      ImageView tq5BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq5BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq5Logo;
      ImageView tq5LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq5LogoImage == null) {
        break missingId;
      }

      id = R.id.ivTq6Border;
      ImageView tq6BorderImage = ViewBindings.findChildViewById(rootView, id);
      if (tq6BorderImage == null) {
        break missingId;
      }

      id = R.id.ivTq6Logo;
      ImageView tq6LogoImage = ViewBindings.findChildViewById(rootView, id);
      if (tq6LogoImage == null) {
        break missingId;
      }

      // From here the lookups move on to the LinearLayout and RelativeLayout containers; all of
      // them remain mandatory.
      id = R.id.llPrivacy;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.llTequan;
      LinearLayout tequanLayout = ViewBindings.findChildViewById(rootView, id);
      if (tequanLayout == null) {
        break missingId;
      }

      id = R.id.llTequan1;
      LinearLayout tequan1Layout = ViewBindings.findChildViewById(rootView, id);
      if (tequan1Layout == null) {
        break missingId;
      }

      id = R.id.llTqRoot;
      LinearLayout tqRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (tqRootLayout == null) {
        break missingId;
      }

      // rlOpen is required like every other view; there is no separate path for a layout that
      // omits it.
      id = R.id.rlOpen;
      RelativeLayout openLayout = ViewBindings.findChildViewById(rootView, id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.rlQY1;
      RelativeLayout qy1Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy1Layout == null) {
        break missingId;
      }

      id = R.id.rlQY2;
      RelativeLayout qy2Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy2Layout == null) {
        break missingId;
      }

      id = R.id.rlQY3;
      RelativeLayout qy3Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy3Layout == null) {
        break missingId;
      }

      id = R.id.rlQY4;
      RelativeLayout qy4Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy4Layout == null) {
        break missingId;
      }

      id = R.id.rlQY5;
      RelativeLayout qy5Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy5Layout == null) {
        break missingId;
      }

      id = R.id.rlQY6;
      RelativeLayout qy6Layout = ViewBindings.findChildViewById(rootView, id);
      if (qy6Layout == null) {
        break missingId;
      }

      // Text views follow; each one found here is passed through unchanged and never has its
      // content read or set by this class.
      id = R.id.tvBankLeftTag;
      TextView bankLeftTagText = ViewBindings.findChildViewById(rootView, id);
      if (bankLeftTagText == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView desc2Text = ViewBindings.findChildViewById(rootView, id);
      if (desc2Text == null) {
        break missingId;
      }

      id = R.id.tvForeverLeftTag;
      TextView foreverLeftTagText = ViewBindings.findChildViewById(rootView, id);
      if (foreverLeftTagText == null) {
        break missingId;
      }

      id = R.id.tvHotTag;
      TextView hotTagText = ViewBindings.findChildViewById(rootView, id);
      if (hotTagText == null) {
        break missingId;
      }

      id = R.id.tvNameForever;
      TextView nameForeverText = ViewBindings.findChildViewById(rootView, id);
      if (nameForeverText == null) {
        break missingId;
      }

      id = R.id.tvNameYear;
      TextView nameYearText = ViewBindings.findChildViewById(rootView, id);
      if (nameYearText == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView price2Text = ViewBindings.findChildViewById(rootView, id);
      if (price2Text == null) {
        break missingId;
      }

      id = R.id.tvPriceBank;
      TextView priceBankText = ViewBindings.findChildViewById(rootView, id);
      if (priceBankText == null) {
        break missingId;
      }

      id = R.id.tvPriceForever;
      TextView priceForeverText = ViewBindings.findChildViewById(rootView, id);
      if (priceForeverText == null) {
        break missingId;
      }

      id = R.id.tvPriceYear;
      TextView priceYearText = ViewBindings.findChildViewById(rootView, id);
      if (priceYearText == null) {
        break missingId;
      }

      // tvTq1 to tvTq6 are checked in numeric order, matching the tq image pairs checked earlier.
      id = R.id.tvTq1;
      TextView tq1Text = ViewBindings.findChildViewById(rootView, id);
      if (tq1Text == null) {
        break missingId;
      }

      id = R.id.tvTq2;
      TextView tq2Text = ViewBindings.findChildViewById(rootView, id);
      if (tq2Text == null) {
        break missingId;
      }

      id = R.id.tvTq3;
      TextView tq3Text = ViewBindings.findChildViewById(rootView, id);
      if (tq3Text == null) {
        break missingId;
      }

      id = R.id.tvTq4;
      TextView tq4Text = ViewBindings.findChildViewById(rootView, id);
      if (tq4Text == null) {
        break missingId;
      }

      id = R.id.tvTq5;
      TextView tq5Text = ViewBindings.findChildViewById(rootView, id);
      if (tq5Text == null) {
        break missingId;
      }

      id = R.id.tvTq6;
      TextView tq6Text = ViewBindings.findChildViewById(rootView, id);
      if (tq6Text == null) {
        break missingId;
      }

      id = R.id.tvVipPrivacy;
      TextView vipPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacyText == null) {
        break missingId;
      }

      id = R.id.tvYearLeftTag;
      TextView yearLeftTagText = ViewBindings.findChildViewById(rootView, id);
      if (yearLeftTagText == null) {
        break missingId;
      }

      // Final lookup; passing this check means all 54 required children were found.
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast is the one remaining place where
      // binding can fail, with a ClassCastException instead of the missing-view exception below.
      return new ActivityVipOpenBinding((ConstraintLayout) rootView, bankLayout, foreverLayout,
          yearLayout, priceScroll, bgImage, bottomBgImage, checkImage, closeImage, titleImage,
          tq1BorderImage, tq1LogoImage, tq2BorderImage, tq2LogoImage, tq3BorderImage, tq3LogoImage,
          tq4BorderImage, tq4LogoImage, tq5BorderImage, tq5LogoImage, tq6BorderImage, tq6LogoImage,
          privacyLayout, tequanLayout, tequan1Layout, tqRootLayout, openLayout, qy1Layout,
          qy2Layout, qy3Layout, qy4Layout, qy5Layout, qy6Layout, bankLeftTagText, confirmText,
          descText, desc2Text, foreverLeftTagText, hotTagText, nameForeverText, nameYearText,
          payTypeText, price2Text, priceBankText, priceForeverText, priceYearText, tq1Text,
          tq2Text, tq3Text, tq4Text, tq5Text, tq6Text, vipPrivacyText, yearLeftTagText, videoView);
    }
    // Converts the numeric id kept from the failed lookup into its full resource name, so the
    // message points to a named view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with a fixed prefix followed by the
    // resolved resource name; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
