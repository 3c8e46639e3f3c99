/*
 * Gives typed access to the equity-exchange screen's two text inputs, back image and four text
 * views. inflate builds the layout from R.layout.activity_equity_exchange and passes the result to
 * bind. bind can also be called directly on a view tree inflated elsewhere. bind returns only
 * after all seven children are found, so every field of a returned instance is non-null and stays
 * fixed for the binding's lifetime.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ActivityEquityExchangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText edPas;

  @NonNull
  public final EditText edPhoto;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments without any checks. Only the bind path guarantees that they are non-null
   * and come from the same layout.
   */
  public ActivityEquityExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edPas, @NonNull EditText edPhoto, @NonNull ImageView imBack,
      @NonNull TextView tvBind, @NonNull TextView tvContent, @NonNull TextView tvGetCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edPas = edPas;
    this.edPhoto = edPhoto;
    this.imBack = imBack;
    this.tvBind = tvBind;
    this.tvContent = tvContent;
    this.tvGetCode = tvGetCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added to parent separately,
    // so bind always receives the inflated layout root.
    View root = inflater.inflate(R.layout.activity_equity_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquityExchangeBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // If edPhoto and tvTitle are both absent, the break at the edPhoto check leaves id equal to
    // R.id.edPhoto. Only edPhoto is reported, and tvTitle is never looked up.
    missingId: {
      id = R.id.edPas;
      EditText edPas = ViewBindings.findChildViewById(rootView, id);
      if (edPas == null) {
        break missingId;
      }

      id = R.id.edPhoto;
      EditText edPhoto = ViewBindings.findChildViewById(rootView, id);
      if (edPhoto == null) {
        break missingId;
      }

      id = R.id.imBack;
      ImageView imBack = ViewBindings.findChildViewById(rootView, id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise a
      // ClassCastException is thrown after all seven lookups have passed.
      return new ActivityEquityExchangeBinding((ConstraintLayout) rootView, edPas, edPhoto,
          imBack, tvBind, tvContent, tvGetCode, tvTitle);
    }
    // The resource name is looked up only after a failure, so the successful path does no resource
    // name resolution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
