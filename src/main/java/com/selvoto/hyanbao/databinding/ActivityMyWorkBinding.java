/*
 * Binds the activity_my_work layout: a navigation bar, a ViewPager2, a VideoIndicator, a
 * ViewImageSuccess view, a LinearLayout and two text views, all under a ConstraintLayout root.
 * Callers get it through inflate, which inflates and then calls bind, or through bind on an
 * existing root. bind resolves the seven ids in the order the fields are declared and throws with
 * the name of the first missing id. A returned binding therefore has every field set.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.VideoIndicator;
import com.selvoto.hyanbao.view.ViewImageSuccess;

public final class ActivityMyWorkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  /**
   * Typed as the app's own VideoIndicator; the lookup result is cast to that type when assigned,
   * so a different widget under this id would throw.
   */
  @NonNull
  public final VideoIndicator indicator;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final ViewImageSuccess viewImageSuccess;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Takes the views in the same order bind finds them and performs no checks of its own.
   */
  public ActivityMyWorkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView delete,
      @NonNull VideoIndicator indicator, @NonNull LinearLayout llButton,
      @NonNull TextView selectAll, @NonNull CustomTopNavigationBar title,
      @NonNull ViewImageSuccess viewImageSuccess, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.delete = delete;
    this.indicator = indicator;
    this.llButton = llButton;
    this.selectAll = selectAll;
    this.title = title;
    this.viewImageSuccess = viewImageSuccess;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the explicit addView keeps attaching tied to the flag.
    View root = inflater.inflate(R.layout.activity_my_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from any lookup leaves this block early and skips to the error lines.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.indicator;
      VideoIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.selectAll;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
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

      // Last lookup; if only vp2 is missing, the earlier six succeed and the message names vp2.
      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      return new ActivityMyWorkBinding((ConstraintLayout) rootView, delete, indicator, llButton,
          selectAll, title, viewImageSuccess, vp2);
    }
    // Converts the numeric id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
