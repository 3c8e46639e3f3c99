/*
 * Binds the fragment_video layout. inflate builds the tree from R.layout.fragment_video and passes
 * its root to bind. bind looks up six child views in a fixed order: imOpenVip, imTitle,
 * imTitleNew, indicator, vp and vp2. It constructs the binding only when every one is found. The
 * first id that is absent is reported through a NullPointerException, and the root must be a
 * ConstraintLayout for the final cast to pass.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.GradientTextView;
import com.selvoto.hyanbao.view.VideoIndicator;

public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imOpenVip;

    /**
     * imTitle and imTitleNew are both GradientTextView, so the layout must place that class at
     * each id for the lookups in bind to pass their casts.
     */
    @NonNull
    public final GradientTextView imTitle;

    @NonNull
    public final GradientTextView imTitleNew;

    @NonNull
    public final VideoIndicator indicator;

    /**
     * vp and vp2 share the ViewPager2 type, and they are told apart only by argument position in
     * the constructor call.
     */
    @NonNull
    public final ViewPager2 vp;

    @NonNull
    public final ViewPager2 vp2;

    /**
     * Assigns without checks. bind is the only shown caller, and it passes views it has already
     * tested for null.
     */
    public FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imOpenVip,
            @NonNull GradientTextView imTitle, @NonNull GradientTextView imTitleNew,
            @NonNull VideoIndicator indicator, @NonNull ViewPager2 vp, @NonNull ViewPager2 vp2) {
        this.rootView = rootView;
        this.imOpenVip = imOpenVip;
        this.imTitle = imTitle;
        this.imTitleNew = imTitleNew;
        this.indicator = indicator;
        this.vp = vp;
        this.vp2 = vp2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that the inflater returns the inflated root; the parent,
        // when given, supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        int id;
        // The scan stops at the first null. For example, if indicator and vp2 are both absent,
        // only indicator is reported because it is looked up first.
        missingId: {
            id = R.id.imOpenVip;
            ImageView imOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (imOpenVip == null) {
                break missingId;
            }

            id = R.id.imTitle;
            GradientTextView imTitle = ViewBindings.findChildViewById(rootView, id);
            if (imTitle == null) {
                break missingId;
            }

            id = R.id.imTitleNew;
            GradientTextView imTitleNew = ViewBindings.findChildViewById(rootView, id);
            if (imTitleNew == null) {
                break missingId;
            }

            id = R.id.indicator;
            VideoIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            id = R.id.vp2;
            ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
            if (vp2 == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all six lookups succeed, so a root
            // of another class throws ClassCastException here.
            return new FragmentVideoBinding((ConstraintLayout) rootView, imOpenVip, imTitle,
                    imTitleNew, indicator, vp, vp2);
        }
        // Example message: "Missing required view with ID: com.selvoto.hyanbao:id/indicator" when
        // indicator is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
