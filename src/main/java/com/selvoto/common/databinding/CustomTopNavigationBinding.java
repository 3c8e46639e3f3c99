/*
 * Binds the top navigation bar layout to typed fields. inflate builds the layout, attaches it if
 * asked, and passes it to bind. bind looks up each required child by id and builds the holder, or
 * throws a NullPointerException naming the first id it cannot find. The root ConstraintLayout also
 * fills navigationLayout.
 */
package com.selvoto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.R;

public final class CustomTopNavigationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind passes the root view here as well, so this field and rootView refer to the same view when
   * the holder comes from bind.
   */
  @NonNull
  public final ConstraintLayout navigationLayout;

  @NonNull
  public final View hiddenLines;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final ImageView ibMore;

  @NonNull
  public final TextView ibMoreText;

  @NonNull
  public final TextView tvTitle;

  public CustomTopNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navigationLayout,
      @NonNull View hiddenLines, @NonNull ImageView ibBack, @NonNull ImageView ibMore,
      @NonNull TextView ibMoreText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.navigationLayout = navigationLayout;
    this.hiddenLines = hiddenLines;
    this.ibBack = ibBack;
    this.ibMore = ibMore;
    this.ibMoreText = ibMoreText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own top view, which bind
    // needs, and attaching is then done by hand. parent may be null only when attachToParent is
    // false; otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTopNavigationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id of the first
      // view not found. The checks run in the order hiddenLines, ibBack, ibMore, ibMoreText,
      // tvTitle.
      id = R.id.hiddenLines;
      View hiddenLines = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLines == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibMore;
      ImageView ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.ibMoreText;
      TextView ibMoreText = ViewBindings.findChildViewById(rootView, id);
      if (ibMoreText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomTopNavigationBinding(root, root, hiddenLines, ibBack, ibMore,
          ibMoreText, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
