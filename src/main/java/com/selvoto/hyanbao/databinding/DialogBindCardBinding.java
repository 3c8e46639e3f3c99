/*
 * Binds the two EditText fields and four TextViews of the dialog_bind_card layout to final fields,
 * so callers can read input and set text without finding views themselves. inflate produces the
 * root view and passes it to bind, which resolves the six children in declaration order and
 * constructs the binding only if all of them exist. The first absent ID ends the search with a
 * NullPointerException that names it.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class DialogBindCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText edId;

  @NonNull
  public final EditText edName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXy;

  public DialogBindCardBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edId,
      @NonNull EditText edName, @NonNull TextView tvMsg, @NonNull TextView tvNext,
      @NonNull TextView tvTitle, @NonNull TextView tvXy) {
    this.rootView = rootView;
    this.edId = edId;
    this.edName = edName;
    this.tvMsg = tvMsg;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.tvXy = tvXy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of the parent; when the
    // caller asks for attaching, the next lines do it.
    View root = inflater.inflate(R.layout.dialog_bind_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup failed. Because id is reassigned just before every
    // lookup, it names the failing view, for example R.id.tvNext when edId, edName and tvMsg were
    // found.
    missingId: {
      id = R.id.edId;
      EditText edId = ViewBindings.findChildViewById(rootView, id);
      if (edId == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvXy;
      TextView tvXy = ViewBindings.findChildViewById(rootView, id);
      if (tvXy == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast requires rootView itself to
      // be a ConstraintLayout.
      return new DialogBindCardBinding((ConstraintLayout) rootView, edId, edName, tvMsg, tvNext,
          tvTitle, tvXy);
    }
    // getResourceName turns the integer ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
