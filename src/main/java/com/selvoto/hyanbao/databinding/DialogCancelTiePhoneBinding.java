/*
 * Holds typed references to the root and four children (one ImageView and three TextViews) of the
 * dialog_cancel_tie_phone layout. Callers get an instance from inflate, which inflates the layout
 * and delegates to bind, or call bind directly on a view already inflated from that layout. bind
 * looks up imClone, tvMsg, tvMsg1 and tvOpen in that order and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class DialogCancelTiePhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imClone;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvOpen;

  public DialogCancelTiePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imClone, @NonNull TextView tvMsg, @NonNull TextView tvMsg1,
      @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.imClone = imClone;
    this.tvMsg = tvMsg;
    this.tvMsg1 = tvMsg1;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelTiePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelTiePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the root comes back unattached so bind
    // can search it.
    View root = inflater.inflate(R.layout.dialog_cancel_tie_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelTiePhoneBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID tried last, so falling out of this block reports exactly the view
    // that was missing, such as tvMsg1 when imClone and tvMsg exist.
    missingId: {
      id = R.id.imClone;
      ImageView imClone = ViewBindings.findChildViewById(rootView, id);
      if (imClone == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though all four
      // children were found.
      return new DialogCancelTiePhoneBinding((ConstraintLayout) rootView, imClone, tvMsg, tvMsg1,
          tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
