/*
 * Holds the views of the hyb_com_belrarex_xfzmsz_yxtcbb1_activity_ykgcqf5 layout, a LinearLayout
 * root and the TextView tv_text, as final public fields. inflate builds the tree, optionally adds
 * it to a parent, then defers to bind. bind is where the required-view check and the root cast
 * happen.
 */
package com.belrarex.xfzmsz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarex.xfzmsz.R;

public final class HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  public HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach is always false. attachToParent is honoured through addView, so it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hyb_com_belrarex_xfzmsz_yxtcbb1_activity_ykgcqf5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is set before each lookup so that, after a break, the message reports exactly the view
    // that was not found under rootView. rootView must itself be a LinearLayout for the
    // constructor call to succeed.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new HybComShxsXfzmszYxtcbb1ActivityYkgcqf5Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
