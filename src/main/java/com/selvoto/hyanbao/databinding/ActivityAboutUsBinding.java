/*
 * Wraps the about-us screen's layout so callers reach its five named child views through typed
 * final fields instead of repeated lookups. Callers either pass an already inflated view to bind,
 * or call one of the inflate overloads, which inflate the layout and then pass the result to bind.
 * bind checks every required child. It either builds an instance holding all of them or throws, so
 * a constructed binding never holds a null view.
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

/**
 * Instances are fixed holders: each field is assigned once in the constructor and never
 * reassigned.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conSubscriptionDetails;

  @NonNull
  public final ConstraintLayout conVersionInformation;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final TextView versionNumber;

  public ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conSubscriptionDetails,
      @NonNull ConstraintLayout conVersionInformation, @NonNull ImageView imageView7,
      @NonNull CustomTopNavigationBar title, @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.conSubscriptionDetails = conSubscriptionDetails;
    this.conVersionInformation = conVersionInformation;
    this.imageView7 = imageView7;
    this.title = title;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below, so the
    // value passed to bind is the layout's own root rather than the parent. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets any failed check jump past the constructor call. id always holds the
    // last ID tried, so the exception names that view. With both imageView7 and title absent,
    // imageView7 is reported because it is checked first, and title is never looked up.
    missingId: {
      id = R.id.conSubscriptionDetails;
      ConstraintLayout conSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (conSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.conVersionInformation;
      ConstraintLayout conVersionInformation = ViewBindings.findChildViewById(rootView, id);
      if (conVersionInformation == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((ConstraintLayout) rootView, conSubscriptionDetails,
          conVersionInformation, imageView7, title, versionNumber);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/versionNumber prefixed by the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
