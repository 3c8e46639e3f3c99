/*
 * Holds typed references to the ten views of the activity_subscription_details layout: a
 * ConstraintLayout root with two nested ConstraintLayouts, two ImageViews, four TextViews and a
 * CustomTopNavigationBar. The layout is inflated without attaching, optionally added to a given
 * parent, and then passed to bind. bind resolves the nine children by id in declaration order and
 * returns the holder only when each one is present. The first absent id ends binding with a
 * NullPointerException carrying its resource name.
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

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivitySubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelYourSubscription;

  @NonNull
  public final ConstraintLayout conSubscriptionTime;

  @NonNull
  public final ConstraintLayout conTheTimingOfTheCharge;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView noSubscriptionsAtThisTime;

  @NonNull
  public final TextView subscriptionTime;

  @NonNull
  public final TextView theTimingOfTheCharge;

  @NonNull
  public final CustomTopNavigationBar title;

  /**
   * No argument is checked here; a caller that constructs a holder directly must supply the views
   * itself, unlike bind, which ensures each one exists.
   */
  public ActivitySubscriptionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelYourSubscription, @NonNull ConstraintLayout conSubscriptionTime,
      @NonNull ConstraintLayout conTheTimingOfTheCharge, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull TextView noSubscriptionsAtThisTime,
      @NonNull TextView subscriptionTime, @NonNull TextView theTimingOfTheCharge,
      @NonNull CustomTopNavigationBar title) {
    this.rootView = rootView;
    this.cancelYourSubscription = cancelYourSubscription;
    this.conSubscriptionTime = conSubscriptionTime;
    this.conTheTimingOfTheCharge = conTheTimingOfTheCharge;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.noSubscriptionsAtThisTime = noSubscriptionsAtThisTime;
    this.subscriptionTime = subscriptionTime;
    this.theTimingOfTheCharge = theTimingOfTheCharge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // When the holder came from bind, this is the view its children were found under.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; when attaching is
    // requested, addView is called explicitly and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // With nine lookups, a layout that lacks both imageView8 and title reports imageView8, since
    // the checks stop at the first failure.
    missingId: {
      id = R.id.cancelYourSubscription;
      TextView cancelYourSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelYourSubscription == null) {
        break missingId;
      }

      id = R.id.conSubscriptionTime;
      // The two containers are typed ConstraintLayout, so a view with this id of another type
      // throws ClassCastException on assignment rather than producing a null.
      ConstraintLayout conSubscriptionTime = ViewBindings.findChildViewById(rootView, id);
      if (conSubscriptionTime == null) {
        break missingId;
      }

      id = R.id.conTheTimingOfTheCharge;
      ConstraintLayout conTheTimingOfTheCharge = ViewBindings.findChildViewById(rootView, id);
      if (conTheTimingOfTheCharge == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.noSubscriptionsAtThisTime;
      TextView noSubscriptionsAtThisTime = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsAtThisTime == null) {
        break missingId;
      }

      id = R.id.subscriptionTime;
      TextView subscriptionTime = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTime == null) {
        break missingId;
      }

      id = R.id.theTimingOfTheCharge;
      TextView theTimingOfTheCharge = ViewBindings.findChildViewById(rootView, id);
      if (theTimingOfTheCharge == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; several share the TextView or
      // ImageView type, so a misordering compiles but binds the wrong view.
      return new ActivitySubscriptionDetailsBinding((ConstraintLayout) rootView,
          cancelYourSubscription, conSubscriptionTime, conTheTimingOfTheCharge, imageView7,
          imageView8, noSubscriptionsAtThisTime, subscriptionTime, theTimingOfTheCharge, title);
    }
    // Only reachable through a break, so id always holds an id that was looked up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
