/*
 * Binds the fragment_video_son layout, whose only required child is the RecyclerView rcvList.
 * inflate builds the tree from R.layout.fragment_video_son and passes it to bind. bind fails with
 * a NullPointerException naming rcvList if that id is absent, and with ClassCastException if the
 * root is not a ConstraintLayout.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class FragmentVideoSonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The single child this binding exposes. bind fills it from the rcvList id.
     */
    @NonNull
    public final RecyclerView rcvList;

    public FragmentVideoSonBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rcvList) {
        this.rootView = rootView;
        this.rcvList = rcvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoSonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoSonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach off so that the return value is the root, not parent. The parent,
        // if any, only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_video_son, parent, false);
        // A true flag with a null parent reaches parent.addView, so callers pass a parent whenever
        // they request attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoSonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a break can leave id set only to rcvList.
            id = R.id.rcvList;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList == null) {
                break missingId;
            }

            // Reached once rcvList is found; the root is then cast to ConstraintLayout.
            return new FragmentVideoSonBinding((ConstraintLayout) rootView, rcvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
