/*
 * Binds the fragment_video_new layout to two fields: a CardView and a ScaleVideoViewNew. inflate
 * builds the tree from R.layout.fragment_video_new and passes its root to bind. bind looks up
 * cardView and then video, and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;
import com.selvoto.hyanbao.view.ScaleVideoViewNew;

public final class FragmentVideoNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * The lookup for this field casts to ScaleVideoViewNew, so the layout must put that class at
     * the video id.
     */
    @NonNull
    public final ScaleVideoViewNew video;

    public FragmentVideoNewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull ScaleVideoViewNew video) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.video = video;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams here; attaching happens below when requested.
        View root = inflater.inflate(R.layout.fragment_video_new, parent, false);
        // Calls parent.addView, so a null parent with attachToParent set to true is not allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoNewBinding bind(@NonNull View rootView) {
        int id;
        // cardView is checked before video, so when both are missing, the message names cardView.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.video;
            ScaleVideoViewNew video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            // The root cast and the constructor run only after both lookups return non-null.
            return new FragmentVideoNewBinding((ConstraintLayout) rootView, cardView, video);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
