/*
 * Gives typed, non-null access to the four TextViews of the dialog_agreement layout. inflate
 * builds the view tree from the layout resource and passes it to bind, which fetches each view by
 * id in a fixed order and builds the binding through the constructor. The first id that cannot be
 * found ends the lookups with a NullPointerException naming that id.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to id textView8; agreementText is bound to tvXy.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView agreementText;

  public DialogAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView nextText, @NonNull TextView titleText, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.nextText = nextText;
    this.titleText = titleText;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so parent serves only for layout parameters, then adds the
   * view when asked; a true flag needs a non-null parent.
   */
  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Only a break leaves this block without returning, so the code after it always has id set to
    // the view that was missing.
    missingId: {
      // Order is textView8, tvNext, tvTitle, tvXy; with tvNext and tvXy both absent, tvNext is
      // reported.
      id = R.id.textView8;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvXy;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout.
      return new DialogAgreementBinding((ConstraintLayout) rootView, firstText, nextText,
          titleText, agreementText);
    }
    // getResourceName gives the package:type/entry form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
