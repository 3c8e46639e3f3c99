/*
 * Gives typed access to the views of the activity_select_bank_card layout: a LinearLayout, a
 * RecyclerView, an EditText, a TextView and a CustomTopNavigationBar under a ConstraintLayout
 * root. Inflating and binding are split, so a root inflated elsewhere can be passed straight to
 * bind, while the inflate methods inflate the layout and then delegate to bind. Lookups run in a
 * fixed order, and the first one that comes back null aborts binding.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivitySelectBankCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rcListOfBankCards;

  @NonNull
  public final EditText searchForABank;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CustomTopNavigationBar title;

  /**
   * Accepts the views without checking them; only bind verifies that they exist, so building a
   * holder directly skips that guarantee.
   */
  public ActivitySelectBankCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rcListOfBankCards,
      @NonNull EditText searchForABank, @NonNull TextView textView3,
      @NonNull CustomTopNavigationBar title) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.rcListOfBankCards = rcListOfBankCards;
    this.searchForABank = searchForABank;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested, the explicit addView below
    // does it, and bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBankCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Order matters for error reporting: if both searchForABank and title were absent, the message
    // would name searchForABank, because it is checked first.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rcListOfBankCards;
      RecyclerView rcListOfBankCards = ViewBindings.findChildViewById(rootView, id);
      if (rcListOfBankCards == null) {
        break missingId;
      }

      id = R.id.searchForABank;
      EditText searchForABank = ViewBindings.findChildViewById(rootView, id);
      if (searchForABank == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySelectBankCardBinding((ConstraintLayout) rootView, linearLayout,
          rcListOfBankCards, searchForABank, textView3, title);
    }
    // getResourceName yields the id in its package:type/entry form, which is joined to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
