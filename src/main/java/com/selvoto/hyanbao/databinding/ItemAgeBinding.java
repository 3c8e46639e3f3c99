/*
 * Binds the item_age layout, a ConstraintLayout root holding one TextView, tvAge. inflate builds
 * the tree from R.layout.item_age and passes it to bind. bind either returns a binding with both
 * views or throws a NullPointerException naming tvAge when that id is absent.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.hyanbao.R;

public final class ItemAgeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAge;

    /**
     * Stores the two views as given; bind is the shown path that checks tvAge before calling this.
     */
    public ItemAgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAge) {
        this.rootView = rootView;
        this.tvAge = tvAge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent set to false gives the root LayoutParams from that
        // parent while leaving the root detached.
        View root = inflater.inflate(R.layout.item_age, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAgeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            // Runs only when tvAge was found; the cast requires the root to be a ConstraintLayout.
            return new ItemAgeBinding((ConstraintLayout) rootView, tvAge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
