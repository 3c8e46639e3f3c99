/*
 * Binds the fragment_play layout. inflate builds the tree from R.layout.fragment_play, optionally
 * adds it to a parent, and passes the root to bind. bind fetches imOpenVip, imTitle and rcvList by
 * id, in that order, before constructing the binding. A missing id stops the scan and throws a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout fails the cast in
 * bind.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class FragmentPlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imOpenVip;

    @NonNull
    public final ImageView imTitle;

    /**
     * The layout must hold a RecyclerView, or a subclass, at rcvList, or the lookup's cast in bind
     * throws.
     */
    @NonNull
    public final RecyclerView rcvList;

    public FragmentPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imOpenVip,
            @NonNull ImageView imTitle, @NonNull RecyclerView rcvList) {
        this.rootView = rootView;
        this.imOpenVip = imOpenVip;
        this.imTitle = imTitle;
        this.rcvList = rcvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only. Attaching is done by hand below, so bind receives
        // the inflated root rather than parent.
        View root = inflater.inflate(R.layout.fragment_play, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a break leaves it pointing at the view that was not
        // found.
        missingId: {
            id = R.id.imOpenVip;
            ImageView imOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (imOpenVip == null) {
                break missingId;
            }

            id = R.id.imTitle;
            ImageView imTitle = ViewBindings.findChildViewById(rootView, id);
            if (imTitle == null) {
                break missingId;
            }

            id = R.id.rcvList;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null. The two ImageViews share a
            // type, so their positions in this call decide which field gets which view.
            return new FragmentPlayBinding((ConstraintLayout) rootView, imOpenVip, imTitle, rcvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
