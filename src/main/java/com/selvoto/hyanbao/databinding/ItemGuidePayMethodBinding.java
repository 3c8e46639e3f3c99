/*
 * Wraps the item_guide_pay_method layout so code can reach its nine named children through final
 * fields on one object: two nested ConstraintLayouts, two ImageViews and five TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves the children in declaration order and
 * stops at the first id it cannot find, turning that id into an exception message. Only after all
 * nine lookups succeed does it cast the root and call the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ItemGuidePayMethodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calBack;

  @NonNull
  public final ImageView imHot;

  @NonNull
  public final ConstraintLayout imLabs;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvName;

  /**
   * Argument order must match the field list; bind passes the views in the same order it looked
   * them up.
   */
  public ItemGuidePayMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calBack, @NonNull ImageView imHot, @NonNull ConstraintLayout imLabs,
      @NonNull ImageView imSelect, @NonNull TextView symbol, @NonNull TextView tvMoney,
      @NonNull TextView tvMsg, @NonNull TextView tvMsg1, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.calBack = calBack;
    this.imHot = imHot;
    this.imLabs = imLabs;
    this.imSelect = imSelect;
    this.symbol = symbol;
    this.tvMoney = tvMoney;
    this.tvMsg = tvMsg;
    this.tvMsg1 = tvMsg1;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuidePayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuidePayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to compute LayoutParams here. If attachToParent is true, addView below
    // attaches the root, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_guide_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuidePayMethodBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block jumps straight to the error path with id still holding
    // the failed lookup; for example, if tvMsg is absent, id equals R.id.tvMsg and tvMsg1 and
    // tvName are skipped.
    missingId: {
      id = R.id.calBack;
      // findChildViewById searches below rootView, not rootView itself, and returns null instead
      // of throwing when the id is absent.
      ConstraintLayout calBack = ViewBindings.findChildViewById(rootView, id);
      if (calBack == null) {
        break missingId;
      }

      id = R.id.imHot;
      ImageView imHot = ViewBindings.findChildViewById(rootView, id);
      if (imHot == null) {
        break missingId;
      }

      id = R.id.imLabs;
      ConstraintLayout imLabs = ViewBindings.findChildViewById(rootView, id);
      if (imLabs == null) {
        break missingId;
      }

      id = R.id.imSelect;
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null views; a root that is not a
      // ConstraintLayout still fails here with ClassCastException.
      return new ItemGuidePayMethodBinding((ConstraintLayout) rootView, calBack, imHot, imLabs,
          imSelect, symbol, tvMoney, tvMsg, tvMsg1, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
