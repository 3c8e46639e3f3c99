/*
 * Inflates the item_bank_cards layout, or wraps one already inflated, and keeps typed references
 * to its root ConstraintLayout, three ImageViews and a TextView. Both inflate overloads end in
 * bind, which finds every child by id once and throws if one is absent. After that, callers use
 * the public fields instead of searching the view tree.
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

public final class ItemBankCardsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView ivBankCards;

  @NonNull
  public final ImageView selectABankCard;

  @NonNull
  public final TextView textView4;

  public ItemBankCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView10, @NonNull ImageView ivBankCards,
      @NonNull ImageView selectABankCard, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.ivBankCards = ivBankCards;
    this.selectABankCard = selectABankCard;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the attaching
    // happens below. If attachToParent is true with a null parent, the call to addView throws.
    View root = inflater.inflate(R.layout.item_bank_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is missing;
    // for example, with ivBankCards absent, textView4 is never searched.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.ivBankCards;
      ImageView ivBankCards = ViewBindings.findChildViewById(rootView, id);
      if (ivBankCards == null) {
        break missingId;
      }

      id = R.id.selectABankCard;
      ImageView selectABankCard = ViewBindings.findChildViewById(rootView, id);
      if (selectABankCard == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new ItemBankCardsBinding((ConstraintLayout) rootView, imageView10, ivBankCards,
          selectABankCard, textView4);
    }
    // getResourceName gives the "package:id/name" form, which follows the fixed prefix in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
