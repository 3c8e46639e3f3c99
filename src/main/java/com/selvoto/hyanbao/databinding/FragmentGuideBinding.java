/*
 * Wraps the fragment_guide view tree: a LottieAnimationView, an ImageView, a TextView and a
 * ScaleSurfaceVideoView under a ConstraintLayout root. inflate builds the tree and passes the root
 * to bind. bind looks the four children up by id in the order arrowhead, imTxt, tvNext, video, and
 * constructs the binding only when all of them are present.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleSurfaceVideoView;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView arrowhead;

  @NonNull
  public final ImageView imTxt;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ScaleSurfaceVideoView video;

  public FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView arrowhead, @NonNull ImageView imTxt, @NonNull TextView tvNext,
      @NonNull ScaleSurfaceVideoView video) {
    this.rootView = rootView;
    this.arrowhead = arrowhead;
    this.imTxt = imTxt;
    this.tvNext = tvNext;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here. With attachToParent true, the root is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns its result to the declared class, so a view with the right id but of
    // another class throws ClassCastException rather than breaking out. A missing view breaks out
    // with id set, for example R.id.tvNext when only arrowhead and imTxt exist.
    missingId: {
      id = R.id.arrowhead;
      LottieAnimationView arrowhead = ViewBindings.findChildViewById(rootView, id);
      if (arrowhead == null) {
        break missingId;
      }

      id = R.id.imTxt;
      ImageView imTxt = ViewBindings.findChildViewById(rootView, id);
      if (imTxt == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.video;
      ScaleSurfaceVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new FragmentGuideBinding((ConstraintLayout) rootView, arrowhead, imTxt, tvNext,
          video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
