/*
 * Binds the views of the activity_magic_video layout, including a nested ViewMakeItNowBinding for
 * an included sub-layout and a custom ViewImageSuccess view. The inflate overloads create the tree
 * and defer to bind. bind resolves each id in turn, builds the nested binding once its root is
 * found, and hands everything to the constructor. A missing view aborts with a
 * NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityMagicVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final TextView ibMore;

  @NonNull
  public final ImageView imBm;

  /**
   * Holds a binding for the included layout rather than a raw View; that binding is built from the
   * view found under R.id.include.
   */
  @NonNull
  public final ViewMakeItNowBinding include;

  @NonNull
  public final RecyclerView rcvLise;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  public ActivityMagicVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ibBack,
      @NonNull TextView ibMore, @NonNull ImageView imBm, @NonNull ViewMakeItNowBinding include,
      @NonNull RecyclerView rcvLise, @NonNull ConstraintLayout title, @NonNull TextView tvTitle,
      @NonNull ViewImageSuccess viewImageSuccess) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ibMore = ibMore;
    this.imBm = imBm;
    this.include = include;
    this.rcvLise = rcvLise;
    this.title = title;
    this.tvTitle = tvTitle;
    this.viewImageSuccess = viewImageSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but not attached; addView runs
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_magic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ibBack;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibMore;
      TextView ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.imBm;
      ImageView imBm = ViewBindings.findChildViewById(rootView, id);
      if (imBm == null) {
        break missingId;
      }

      id = R.id.include;
      // The include root is fetched as a plain View because only its id is known at this level;
      // its typed children come from the nested bind call that follows.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include root is found, before the later
      // lookups. Anything it throws therefore surfaces ahead of a missing rcvLise or any later
      // view.
      ViewMakeItNowBinding binding_include = ViewMakeItNowBinding.bind(include);

      id = R.id.rcvLise;
      RecyclerView rcvLise = ViewBindings.findChildViewById(rootView, id);
      if (rcvLise == null) {
        break missingId;
      }

      id = R.id.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewImageSuccess;
      ViewImageSuccess viewImageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewImageSuccess == null) {
        break missingId;
      }

      // title is a ConstraintLayout child found by id, distinct from the root; the root itself is
      // cast from rootView, which must be a ConstraintLayout.
      return new ActivityMagicVideoBinding((ConstraintLayout) rootView, ibBack, ibMore, imBm,
          binding_include, rcvLise, title, tvTitle, viewImageSuccess);
    }
    // id still holds the id whose lookup failed, for example R.id.rcvLise if the list view is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
