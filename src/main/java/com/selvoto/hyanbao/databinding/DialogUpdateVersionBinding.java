/*
 * Exposes the dialog_update_version view tree: a LinearLayout, a ProgressBar, an ImageView and
 * four TextViews under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * resolves the seven children one by one in a fixed order and constructs the binding only when
 * every lookup succeeds. The fields are final, so the references cannot be repointed after bind.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

/**
 * Typed handle to the views of R.layout.dialog_update_version.
 */
public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView shutDown;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdateProgress;

  @NonNull
  public final TextView tvVersion;

  public DialogUpdateVersionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llView, @NonNull ProgressBar progressBar, @NonNull ImageView shutDown, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvUpdateProgress, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llView = llView;
    this.progressBar = progressBar;
    this.shutDown = shutDown;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvUpdateProgress = tvUpdateProgress;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout params, so
    // whatever adds the root later decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for per-view exceptions: each missing child breaks out with id
    // set to it, so only the first absent view is reported. For example, if tvConfirm is missing,
    // llView, progressBar and shutDown are found but discarded, and tvContent onward is never
    // looked up.
    missingId: {
      id = R.id.llView;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shutDown;
      ImageView shutDown = ViewBindings.findChildViewById(rootView, id);
      if (shutDown == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvUpdateProgress;
      TextView tvUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView is cast only here, after all seven lookups. A root that is not a ConstraintLayout
      // surfaces as ClassCastException instead of the missing-view message.
      return new DialogUpdateVersionBinding((ConstraintLayout) rootView, llView, progressBar, shutDown, tvConfirm, tvContent, tvUpdateProgress, tvVersion);
    }
    // getResourceName yields the package:type/entry form, so a missing tvConfirm produces a
    // message ending in :id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
