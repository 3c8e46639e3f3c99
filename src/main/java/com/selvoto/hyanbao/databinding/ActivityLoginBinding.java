/*
 * Holds typed references to the views of the login layout, so callers can reach them without
 * repeated id lookups. Either inflate overload builds the view tree from R.layout.activity_login
 * and hands its root to bind. bind looks up each required child by id and passes them all to the
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every field is final
 * and set once in the constructor, and getRoot returns the same ConstraintLayout that was bound.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Flow agreementFlow;

  @NonNull
  public final EditText edPas;

  @NonNull
  public final EditText edPhoto;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views already found by bind and stores them as given; it performs no lookup or null
   * check of its own.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Flow agreementFlow,
      @NonNull EditText edPas, @NonNull EditText edPhoto, @NonNull ImageView imBack,
      @NonNull ImageView imSelect, @NonNull TextView tvAgreement, @NonNull TextView tvContent,
      @NonNull TextView tvGetCode, @NonNull TextView tvLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.agreementFlow = agreementFlow;
    this.edPas = edPas;
    this.edPhoto = edPhoto;
    this.imBack = imBack;
    this.imSelect = imSelect;
    this.tvAgreement = tvAgreement;
    this.tvContent = tvContent;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the first
      // one: if both edPas and tvTitle are absent, the search stops at edPas.
      id = R.id.agreementFlow;
      Flow agreementFlow = ViewBindings.findChildViewById(rootView, id);
      if (agreementFlow == null) {
        break missingId;
      }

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

      id = R.id.imSelect;
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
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

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementFlow, edPas, edPhoto,
          imBack, imSelect, tvAgreement, tvContent, tvGetCode, tvLogin, tvTitle);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName yields a
    // package:type/entry name, so a missing edPas produces "Missing required view with ID:
    // com.selvoto.hyanbao:id/edPas".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
