/*
 * Binds the views of the activity_make_avatar layout, among them an EditText, a
 * CustomTopNavigationBar from com.selvoto.common.view and a nested ViewMakeItNowBinding for an
 * included sub-layout. bind casts the root first, resolves each child id in order, and passes the
 * root to the constructor twice, once as rootView and once as rootLayout. The inflate overloads
 * only create the tree and delegate to bind.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityMakeAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // The root layout itself, exposed as its own view.
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout calView1;

  @NonNull
  public final EditText etProblemDescription;

  @NonNull
  public final ImageView imBm;

  @NonNull
  public final TextView imSave;

  /**
   * Built from the view found under R.id.include, before the later lookups for llShare, title and
   * viewBack.
   */
  @NonNull
  public final ViewMakeItNowBinding include;

  @NonNull
  public final LinearLayoutCompat llShare;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final RelativeLayout viewBack;

  /**
   * bind passes the same object for rootView and rootLayout; getRoot returns rootView, so the two
   * must stay the one root view.
   */
  public ActivityMakeAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout calView1, @NonNull EditText etProblemDescription,
      @NonNull ImageView imBm, @NonNull TextView imSave, @NonNull ViewMakeItNowBinding include,
      @NonNull LinearLayoutCompat llShare, @NonNull CustomTopNavigationBar title,
      @NonNull RelativeLayout viewBack) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.calView1 = calView1;
    this.etProblemDescription = etProblemDescription;
    this.imBm = imBm;
    this.imSave = imSave;
    this.include = include;
    this.llShare = llShare;
    this.title = title;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching; addView follows only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_make_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeAvatarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calView1;
      ConstraintLayout calView1 = ViewBindings.findChildViewById(rootView, id);
      if (calView1 == null) {
        break missingId;
      }

      id = R.id.etProblemDescription;
      EditText etProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (etProblemDescription == null) {
        break missingId;
      }

      id = R.id.imBm;
      ImageView imBm = ViewBindings.findChildViewById(rootView, id);
      if (imBm == null) {
        break missingId;
      }

      id = R.id.imSave;
      TextView imSave = ViewBindings.findChildViewById(rootView, id);
      if (imSave == null) {
        break missingId;
      }

      id = R.id.include;
      // The include root is fetched as a plain View because its typed children are resolved by the
      // nested binding, not here.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // A problem inside the included layout is found by this call, before the lookups for
      // llShare, title and viewBack run.
      ViewMakeItNowBinding binding_include = ViewMakeItNowBinding.bind(include);

      id = R.id.llShare;
      LinearLayoutCompat llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.title;
      // The navigation bar is found by id like any other child; the result is typed as
      // CustomTopNavigationBar, so the view under that id must be of that type.
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewBack;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // rootLayout fills both root parameters, so for every instance made here binding.rootView ==
      // binding.rootLayout holds.
      return new ActivityMakeAvatarBinding(rootLayout, rootLayout, calView1,
          etProblemDescription, imBm, imSave, binding_include, llShare, title, viewBack);
    }
    // id is the last id tried; for example, with viewBack absent the message ends in
    // "com.selvoto.hyanbao:id/viewBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
