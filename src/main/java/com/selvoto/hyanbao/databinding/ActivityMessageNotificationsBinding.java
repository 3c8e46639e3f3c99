/*
 * Binds the activity_message_notifications layout, which needs just two views under its
 * ConstraintLayout root: a RecyclerView and the top navigation bar. inflate builds the layout and
 * calls bind. bind finds both ids and returns the binding, or throws naming the id it could not
 * find.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityMessageNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcListOfBankCards;

  @NonNull
  public final CustomTopNavigationBar title;

  /**
   * Stores references without checking them; go through bind to get both views verified.
   */
  public ActivityMessageNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcListOfBankCards, @NonNull CustomTopNavigationBar title) {
    this.rootView = rootView;
    this.rcListOfBankCards = rcListOfBankCards;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here; it is added to only when attachToParent is
    // true, and it must then be non-null.
    View root = inflater.inflate(R.layout.activity_message_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The RecyclerView is checked before the title, so if both are missing the message names
      // rcListOfBankCards.
      id = R.id.rcListOfBankCards;
      RecyclerView rcListOfBankCards = ViewBindings.findChildViewById(rootView, id);
      if (rcListOfBankCards == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMessageNotificationsBinding((ConstraintLayout) rootView,
          rcListOfBankCards, title);
    }
    // id still holds the failing lookup's value when control arrives here through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
