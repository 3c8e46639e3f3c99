/*
 * Exposes the feedback screen's submit button, two text inputs, title bar and a plain view as
 * typed fields. Callers get an instance from an inflate overload or by passing an existing tree to
 * bind. Both paths end in bind, which either finds all five children or throws before any instance
 * is created.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etProblemDescription;

  @NonNull
  public final CustomTopNavigationBar title;

  /**
   * Typed only as View, so callers get no widget-specific methods, and any view class under that
   * ID satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Assigns its arguments as given. Non-null values and their membership in one layout come only
   * from bind.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContact, @NonNull EditText etProblemDescription,
      @NonNull CustomTopNavigationBar title, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContact = etContact;
    this.etProblemDescription = etProblemDescription;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately from inflation, so bind always gets the layout root. A null
    // parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // The XML IDs are snake_case (btn_submit, et_contact, et_problem_description) while the fields
    // are camelCase, so the error names the snake_case form. If et_contact is missing, the break
    // happens right after btnSubmit is found, and et_problem_description is never checked.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_problem_description;
      EditText etProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (etProblemDescription == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout. Otherwise the cast throws
      // ClassCastException.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSubmit, etContact,
          etProblemDescription, title, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
