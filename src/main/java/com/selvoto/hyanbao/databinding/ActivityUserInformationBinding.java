/*
 * Gives typed, non-null access to the eleven views of the activity_user_information layout.
 * inflate builds the view tree from the layout resource and passes it to bind, which can also be
 * called directly on an existing tree. bind fetches the ten child views by id, and the root itself
 * is used as the eleventh. The first id that cannot be found ends the lookups with a
 * NullPointerException naming that id. Field names differ from the layout ids, so the bind method
 * is where the field-to-id mapping is kept.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityUserInformationBinding implements ViewBinding {
  /**
   * bind casts the root it receives to ConstraintLayout, so a layout whose root has another type
   * fails with ClassCastException before this is set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView cancelAccountText;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final ConstraintLayout phoneNumberLayout;

  /**
   * Bound to id imageView12, while secondArrowImage is bound to imageView7, so the order of the
   * field names does not follow the numbers in the ids.
   */
  @NonNull
  public final ImageView firstArrowImage;

  @NonNull
  public final ImageView secondArrowImage;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView signOutText;

  @NonNull
  public final CustomTopNavigationBar titleBar;

  /**
   * Only stores its arguments; the non-null guarantee on each field comes from bind checking every
   * lookup before it calls this.
   */
  public ActivityUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull TextView cancelAccountText,
      @NonNull ConstraintLayout avatarLayout, @NonNull ConstraintLayout phoneNumberLayout,
      @NonNull ImageView firstArrowImage, @NonNull ImageView secondArrowImage,
      @NonNull LinearLayout accountLayout, @NonNull TextView phoneNumberText,
      @NonNull TextView signOutText, @NonNull CustomTopNavigationBar titleBar) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cancelAccountText = cancelAccountText;
    this.avatarLayout = avatarLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.firstArrowImage = firstArrowImage;
    this.secondArrowImage = secondArrowImage;
    this.accountLayout = accountLayout;
    this.phoneNumberText = phoneNumberText;
    this.signOutText = signOutText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so parent serves only for layout parameters, then adds the
   * view itself when asked; a true flag requires a non-null parent.
   */
  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every lookup that succeeds falls through to the return at the end of this block, so the code
    // after it is reached only by a break.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cancelYourAccount;
      TextView cancelAccountText = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountText == null) {
        break missingId;
      }

      id = R.id.conAvatar;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.conMobilePhoneNumber;
      ConstraintLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      // Lookups go in id string order, so imageView12 is checked before imageView7, because the
      // character 1 sorts before 7; when both are missing, imageView12 is the one reported.
      id = R.id.imageView12;
      ImageView firstArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (firstArrowImage == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView secondArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (secondArrowImage == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.mobilePhoneNumber;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.signOutOfYourAccount;
      TextView signOutText = ViewBindings.findChildViewById(rootView, id);
      if (signOutText == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All ten lookups passed here, so every argument is non-null.
      return new ActivityUserInformationBinding((ConstraintLayout) rootView, avatarImage,
          cancelAccountText, avatarLayout, phoneNumberLayout, firstArrowImage, secondArrowImage,
          accountLayout, phoneNumberText, signOutText, titleBar);
    }
    // Resolves the failing int id to its package:type/entry resource name for the exception
    // message; an id unknown to the resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
