/*
 * Gives typed, non-null access to the two child views of the activity_web_view layout: a
 * CustomTopNavigationBar and a ViewPager2. inflate builds the tree from the layout resource and
 * hands it to bind, which looks up both views by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to id titles, with a trailing s, unlike the title id used by the other screens' title
   * bars.
   */
  @NonNull
  public final CustomTopNavigationBar titleBar;

  @NonNull
  public final ViewPager2 pagerView;

  public ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTopNavigationBar titleBar, @NonNull ViewPager2 pagerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the view is added to it directly
   * after inflating.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The code after this block runs only after a break, so id then holds the missing id; a
    // successful pass returns from inside.
    missingId: {
      id = R.id.titles;
      CustomTopNavigationBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, titleBar, pagerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
