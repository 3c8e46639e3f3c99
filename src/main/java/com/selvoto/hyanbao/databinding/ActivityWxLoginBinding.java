/*
 * Gives typed, non-null access to the views of the activity_wx_login layout: three images, two
 * LinearLayoutCompat containers and two texts. inflate builds the tree from the layout resource
 * and passes it to bind, which can also be used on an existing tree. bind fetches each view by id,
 * builds the binding through the constructor, and on the first absent id throws a
 * NullPointerException naming it.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ActivityWxLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView selectImage;

  /**
   * The two containers use LinearLayoutCompat, so the ids llLogin and llView must be that type in
   * the layout.
   */
  @NonNull
  public final LinearLayoutCompat loginLayout;

  @NonNull
  public final LinearLayoutCompat viewLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView openText;

  /**
   * Stores the views without checking them; bind is the path that guarantees every one of them is
   * non-null.
   */
  public ActivityWxLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView logoImage, @NonNull ImageView selectImage,
      @NonNull LinearLayoutCompat loginLayout, @NonNull LinearLayoutCompat viewLayout,
      @NonNull TextView agreementText, @NonNull TextView openText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.logoImage = logoImage;
    this.selectImage = selectImage;
    this.loginLayout = loginLayout;
    this.viewLayout = viewLayout;
    this.agreementText = agreementText;
    this.openText = openText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters while inflating; when attachToParent is true it must be
   * non-null, since the view is then added to it directly.
   */
  @NonNull
  public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Returning inside this block means every lookup passed; reaching its end by break leaves id
    // naming the missing view.
    missingId: {
      id = R.id.imBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.imSelect;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayoutCompat loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.llView;
      LinearLayoutCompat viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      // Lookups go in id name order, imBack through tvOpen, so if both imLogo and tvAgreement are
      // absent the message reports imLogo.
      id = R.id.tvAgreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root view is not a
      // ConstraintLayout.
      return new ActivityWxLoginBinding((ConstraintLayout) rootView, backImage, logoImage,
          selectImage, loginLayout, viewLayout, agreementText, openText);
    }
    // Resolves the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
