/*
 * Gives typed access to the fragment_affair view tree, which exposes one child, the webContainer
 * FrameLayout, under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * finds webContainer by id and constructs the binding, or throws when it is absent.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class FragmentAffairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout webContainer;

  public FragmentAffairBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAffairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAffairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from it, and makes inflate
    // return the root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_affair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAffairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single child, the block either returns or leaves id on webContainer, so the
      // exception below names webContainer.
      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new FragmentAffairBinding((ConstraintLayout) rootView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
