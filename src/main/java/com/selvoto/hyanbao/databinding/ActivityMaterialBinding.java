/*
 * Binds the views of the activity_material layout to final fields: a navigation bar, a
 * SmartRefreshLayout, a RecyclerView, two text views and two linear containers. The inflate
 * methods create the layout and delegate to bind. bind resolves the seven ids in declaration order
 * and returns a binding only when all of them are present; otherwise it throws with the name of
 * the first missing id.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvoto.common.view.CustomTopNavigationBar;
import com.selvoto.hyanbao.R;

public final class ActivityMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView entertainmentContent;

  @NonNull
  public final LinearLayoutCompat llGd;

  @NonNull
  public final RecyclerView rcvLise;

  /**
   * Comes from the SmartRefresh library; it is bound by id like any other view, and its own setup
   * is left to the caller.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final CustomTopNavigationBar title;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final LinearLayout uploadAnImage;

  /**
   * Public so it can be built directly, but it checks nothing; instances from bind are the ones
   * known to hold every view.
   */
  public ActivityMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView entertainmentContent, @NonNull LinearLayoutCompat llGd,
      @NonNull RecyclerView rcvLise, @NonNull SmartRefreshLayout refresh,
      @NonNull CustomTopNavigationBar title, @NonNull TextView tvCopy,
      @NonNull LinearLayout uploadAnImage) {
    this.rootView = rootView;
    this.entertainmentContent = entertainmentContent;
    this.llGd = llGd;
    this.rcvLise = rcvLise;
    this.refresh = refresh;
    this.title = title;
    this.tvCopy = tvCopy;
    this.uploadAnImage = uploadAnImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the attach below happens at most
    // once.
    View root = inflater.inflate(R.layout.activity_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break below jumps straight to the lines after this block, with id left at the value
    // that failed.
    missingId: {
      id = R.id.entertainmentContent;
      TextView entertainmentContent = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentContent == null) {
        break missingId;
      }

      id = R.id.llGd;
      LinearLayoutCompat llGd = ViewBindings.findChildViewById(rootView, id);
      if (llGd == null) {
        break missingId;
      }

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

      id = R.id.title;
      CustomTopNavigationBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.uploadAnImage;
      LinearLayout uploadAnImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadAnImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root passed to bind
      // to be a ConstraintLayout.
      return new ActivityMaterialBinding((ConstraintLayout) rootView, entertainmentContent, llGd,
          rcvLise, refresh, title, tvCopy, uploadAnImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name; a missing tvCopy, for
    // example, gives a message naming com.selvoto.hyanbao:id/tvCopy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
