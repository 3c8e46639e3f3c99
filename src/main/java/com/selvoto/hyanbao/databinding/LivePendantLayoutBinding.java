/*
 * Binds the live_pendant_layout, whose root view is a DragView and whose one required child is a
 * TextView. Inflation passes through bind. bind casts the root before looking up tvMsg, so the
 * layout's root type is checked first.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.DragView;

public final class LivePendantLayoutBinding implements ViewBinding {
  @NonNull
  public final DragView rootView;

  @NonNull
  public final DragView dragView;

  @NonNull
  public final TextView tvMsg;

  public LivePendantLayoutBinding(@NonNull DragView rootView, @NonNull DragView dragView,
      @NonNull TextView tvMsg) {
    // rootView and dragView receive the same object from bind, so either field reaches the
    // draggable root.
    this.rootView = rootView;
    this.dragView = dragView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public DragView getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePendantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePendantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment happens through addView below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_pendant_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePendantLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the DragView.
    DragView dragView = (DragView) rootView;

    // The cast above already ran, so a non-DragView root fails with ClassCastException before
    // tvMsg is looked up.
    int id;
    missingId: {
      // The search for tvMsg covers all descendants of the DragView root.
      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The same DragView fills both the root and the dragView slots of the binding.
      return new LivePendantLayoutBinding(dragView, dragView, tvMsg);
    }
    // A failure here can only come from tvMsg, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
