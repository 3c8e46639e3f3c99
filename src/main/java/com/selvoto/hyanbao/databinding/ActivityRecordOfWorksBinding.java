/*
 * Binds the activity_record_of_works layout to typed fields: a ConstraintLayout root holding a
 * RecyclerView, a SmartRefreshLayout, a TextView, a CustomTopNavigationBar and a ViewImageSuccess.
 * Both inflate methods end in bind, which looks up each child by id before it builds the holder.
 * If any child is absent, construction stops with a NullPointerException naming its id, so no
 * holder is ever returned with a null field.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityRecordOfWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvLise;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  public ActivityRecordOfWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvLise, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView textView9, @NonNull CustomTopNavigationBar title,
      @NonNull ViewImageSuccess viewImageSuccess) {
    this.rootView = rootView;
    this.rcvLise = rcvLise;
    this.refresh = refresh;
    this.textView9 = textView9;
    this.title = title;
    this.viewImageSuccess = viewImageSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordOfWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached and the caller must place
    // it, for instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordOfWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can create layout
    // parameters that suit it; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_record_of_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordOfWorksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path below, with id still holding
    // the view that failed; reaching the return means all five were found.
    missingId: {
      id = R.id.rcvLise;
      RecyclerView rcvLise = ViewBindings.findChildViewById(rootView, id);
      if (rcvLise == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewImageSuccess;
      ViewImageSuccess viewImageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewImageSuccess == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityRecordOfWorksBinding((ConstraintLayout) rootView, rcvLise, refresh,
          textView9, title, viewImageSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
