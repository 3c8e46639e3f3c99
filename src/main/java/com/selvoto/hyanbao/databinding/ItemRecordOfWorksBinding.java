/*
 * Binds the item_record_of_works layout, exposing its four child views and its ConstraintLayout
 * root as non-null final fields. Both inflate variants funnel into bind. bind checks the children
 * in a fixed order and either returns a fully populated binding or throws naming the first child
 * it could not find.
 */
package com.selvoto.hyanbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.hyanbao.R;

public final class ItemRecordOfWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView imSave;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final RoundedImageView ivPhotograph;

  @NonNull
  public final LinearLayout llInTheWorks;

  /**
   * Takes the views on trust; only bind confirms that they were found in the inflated tree.
   */
  public ItemRecordOfWorksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imSave,
      @NonNull ImageView imgLoading, @NonNull RoundedImageView ivPhotograph,
      @NonNull LinearLayout llInTheWorks) {
    this.rootView = rootView;
    this.imSave = imSave;
    this.imgLoading = imgLoading;
    this.ivPhotograph = ivPhotograph;
    this.llInTheWorks = llInTheWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordOfWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root receives no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordOfWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView below rather than left to the inflater. A
    // caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.item_record_of_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordOfWorksBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.imSave;
      // Each lookup covers the whole subtree under rootView; a null result breaks out of the
      // labeled block with id set to this view's id.
      TextView imSave = ViewBindings.findChildViewById(rootView, id);
      if (imSave == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.ivPhotograph;
      RoundedImageView ivPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotograph == null) {
        break missingId;
      }

      id = R.id.llInTheWorks;
      LinearLayout llInTheWorks = ViewBindings.findChildViewById(rootView, id);
      if (llInTheWorks == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast requires the root view to be a
      // ConstraintLayout.
      return new ItemRecordOfWorksBinding((ConstraintLayout) rootView, imSave, imgLoading,
          ivPhotograph, llInTheWorks);
    }
    // With ivPhotograph missing, for example, the first two lookups succeed and the message names
    // ivPhotograph's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
