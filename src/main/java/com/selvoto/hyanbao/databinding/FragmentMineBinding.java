/*
 * Binds the fragment_mine layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_mine and hands its root to bind. bind looks up 34 child views by id and passes
 * them, with the root, to the constructor. Every field is final and set once, so an instance
 * reflects exactly the tree it was built from. bind can also be called alone on a root inflated
 * elsewhere, provided that root is a ConstraintLayout holding every required id. If any id is
 * absent, no instance is made and bind throws a NullPointerException naming the first missing id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvoto.hyanbao.R;

/**
 * Holds no logic beyond lookup. The fields point into one inflated tree, so two bindings made by
 * two inflate calls refer to two separate sets of views.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * The outer layout passed to bind. bind casts it to ConstraintLayout only after every child
     * lookup has passed, so a root of another class fails with ClassCastException at that point.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView activateItNow;

    @NonNull
    public final ConstraintLayout conAboutUs;

    @NonNull
    public final ConstraintLayout conContactCustomerService;

    @NonNull
    public final ConstraintLayout conEquityExchange;

    @NonNull
    public final ConstraintLayout conFeedback;

    @NonNull
    public final ConstraintLayout conGender;

    @NonNull
    public final ConstraintLayout conMaterial;

    @NonNull
    public final ConstraintLayout conMessageNotifications;

    @NonNull
    public final ConstraintLayout conMyPhoto;

    @NonNull
    public final ConstraintLayout conPrivacyPolicy;

    @NonNull
    public final ConstraintLayout conUserAgreement;

    /**
     * A child view whose id is constraintLayout. It is distinct from rootView even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ImageView imPay;

    @NonNull
    public final ImageView imaEquityExchange;

    @NonNull
    public final ImageView imaGender;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageViewMaterial;

    @NonNull
    public final ImageView ivMessageRotundity;

    @NonNull
    public final ImageView ivSetUp;

    @NonNull
    public final TextView myMessage;

    @NonNull
    public final TextView myPhoto;

    /**
     * Declared as RoundedImageView, so the layout must place that class, or a subclass, at rImg
     * for the lookup in bind to succeed.
     */
    @NonNull
    public final RoundedImageView rImg;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVipMember;

    @NonNull
    public final TextView vipText;

    /**
     * Arguments are positional, and many share a type: 12 ConstraintLayouts after rootView, 13
     * ImageViews and 8 TextViews. Swapping two arguments of the same type still compiles but wires
     * the wrong view to a field, so this order must match the call in bind exactly.
     */
    public FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activateItNow,
            @NonNull ConstraintLayout conAboutUs, @NonNull ConstraintLayout conContactCustomerService,
            @NonNull ConstraintLayout conEquityExchange, @NonNull ConstraintLayout conFeedback,
            @NonNull ConstraintLayout conGender, @NonNull ConstraintLayout conMaterial,
            @NonNull ConstraintLayout conMessageNotifications, @NonNull ConstraintLayout conMyPhoto,
            @NonNull ConstraintLayout conPrivacyPolicy, @NonNull ConstraintLayout conUserAgreement,
            @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
            @NonNull ImageView imPay, @NonNull ImageView imaEquityExchange, @NonNull ImageView imaGender,
            @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
            @NonNull ImageView imageView7, @NonNull ImageView imageViewMaterial,
            @NonNull ImageView ivMessageRotundity, @NonNull ImageView ivSetUp, @NonNull TextView myMessage,
            @NonNull TextView myPhoto, @NonNull RoundedImageView rImg, @NonNull TextView textView,
            @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvVipMember,
            @NonNull TextView vipText) {
        // Plain assignment with no check or copy. Each field refers to the same view object that
        // sits in the tree, so changing a view through its field changes what the tree holds.
        this.rootView = rootView;
        this.activateItNow = activateItNow;
        this.conAboutUs = conAboutUs;
        this.conContactCustomerService = conContactCustomerService;
        this.conEquityExchange = conEquityExchange;
        this.conFeedback = conFeedback;
        this.conGender = conGender;
        this.conMaterial = conMaterial;
        this.conMessageNotifications = conMessageNotifications;
        this.conMyPhoto = conMyPhoto;
        this.conPrivacyPolicy = conPrivacyPolicy;
        this.conUserAgreement = conUserAgreement;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.imPay = imPay;
        this.imaEquityExchange = imaEquityExchange;
        this.imaGender = imaGender;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageViewMaterial = imageViewMaterial;
        this.ivMessageRotundity = ivMessageRotundity;
        this.ivSetUp = ivSetUp;
        this.myMessage = myMessage;
        this.myPhoto = myPhoto;
        this.rImg = rImg;
        this.textView = textView;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvVipMember = tvVipMember;
        this.vipText = vipText;
    }

    /**
     * Returns the stored root unchanged on every call. It is the top of the tree that bind was
     * given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and leaves the tree detached. With no parent, the root's layout_
     * attributes from the XML are not turned into LayoutParams.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed to the inflater only so that it can build the root's LayoutParams;
        // attaching is forced off here and done by hand below. With attach set to true,
        // LayoutInflater would return the parent instead of the inflated root, and bind needs the
        // root.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            // addView uses the LayoutParams built during inflation, so the root keeps the sizes
            // given in the XML.
            parent.addView(root);
        }
        // bind runs after attaching, so if an id is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a ConstraintLayout and contains every id below.
     * ViewBindings.findChildViewById searches the root's descendants, so a match on the root's own
     * id does not count.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, for the message built below.
        int id;
        // Each step sets id before looking it up and leaves the block with break on null, so
        // reaching the return means all 34 lookups succeeded. For example, if imageView3 and
        // tvName were both absent, the scan stops at imageView3 because it comes first, and only
        // that id is reported.
        missingId: {
            id = R.id.activateItNow;
            // The generic return type is inferred from this local's type. A view of a different
            // class at this id fails with ClassCastException here instead of reaching the
            // NullPointerException below.
            TextView activateItNow = ViewBindings.findChildViewById(rootView, id);
            if (activateItNow == null) {
                break missingId;
            }

            id = R.id.conAboutUs;
            ConstraintLayout conAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (conAboutUs == null) {
                break missingId;
            }

            id = R.id.conContactCustomerService;
            ConstraintLayout conContactCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (conContactCustomerService == null) {
                break missingId;
            }

            id = R.id.conEquityExchange;
            ConstraintLayout conEquityExchange = ViewBindings.findChildViewById(rootView, id);
            if (conEquityExchange == null) {
                break missingId;
            }

            id = R.id.conFeedback;
            ConstraintLayout conFeedback = ViewBindings.findChildViewById(rootView, id);
            if (conFeedback == null) {
                break missingId;
            }

            id = R.id.conGender;
            ConstraintLayout conGender = ViewBindings.findChildViewById(rootView, id);
            if (conGender == null) {
                break missingId;
            }

            id = R.id.conMaterial;
            ConstraintLayout conMaterial = ViewBindings.findChildViewById(rootView, id);
            if (conMaterial == null) {
                break missingId;
            }

            id = R.id.conMessageNotifications;
            ConstraintLayout conMessageNotifications = ViewBindings.findChildViewById(rootView, id);
            if (conMessageNotifications == null) {
                break missingId;
            }

            id = R.id.conMyPhoto;
            ConstraintLayout conMyPhoto = ViewBindings.findChildViewById(rootView, id);
            if (conMyPhoto == null) {
                break missingId;
            }

            id = R.id.conPrivacyPolicy;
            ConstraintLayout conPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (conPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.conUserAgreement;
            ConstraintLayout conUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (conUserAgreement == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            // Looks up the child with id constraintLayout; the root passed in does not satisfy
            // this lookup even though it is also a ConstraintLayout.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.imPay;
            ImageView imPay = ViewBindings.findChildViewById(rootView, id);
            if (imPay == null) {
                break missingId;
            }

            id = R.id.imaEquityExchange;
            ImageView imaEquityExchange = ViewBindings.findChildViewById(rootView, id);
            if (imaEquityExchange == null) {
                break missingId;
            }

            id = R.id.imaGender;
            ImageView imaGender = ViewBindings.findChildViewById(rootView, id);
            if (imaGender == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageViewMaterial;
            ImageView imageViewMaterial = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMaterial == null) {
                break missingId;
            }

            id = R.id.ivMessageRotundity;
            ImageView ivMessageRotundity = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageRotundity == null) {
                break missingId;
            }

            id = R.id.ivSetUp;
            ImageView ivSetUp = ViewBindings.findChildViewById(rootView, id);
            if (ivSetUp == null) {
                break missingId;
            }

            id = R.id.myMessage;
            TextView myMessage = ViewBindings.findChildViewById(rootView, id);
            if (myMessage == null) {
                break missingId;
            }

            id = R.id.myPhoto;
            TextView myPhoto = ViewBindings.findChildViewById(rootView, id);
            if (myPhoto == null) {
                break missingId;
            }

            id = R.id.rImg;
            // The assignment casts to RoundedImageView, so a plain ImageView at rImg fails here
            // with ClassCastException.
            RoundedImageView rImg = ViewBindings.findChildViewById(rootView, id);
            if (rImg == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvVipMember;
            TextView tvVipMember = ViewBindings.findChildViewById(rootView, id);
            if (tvVipMember == null) {
                break missingId;
            }

            id = R.id.vipText;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            // The root cast is the last check made. The argument list mirrors the constructor's
            // parameter order one for one, so both must change together.
            return new FragmentMineBinding((ConstraintLayout) rootView, activateItNow, conAboutUs,
                    conContactCustomerService, conEquityExchange, conFeedback, conGender, conMaterial,
                    conMessageNotifications, conMyPhoto, conPrivacyPolicy, conUserAgreement,
                    constraintLayout, constraintLayout2, imPay, imaEquityExchange, imaGender, imageView,
                    imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
                    imageViewMaterial, ivMessageRotundity, ivSetUp, myMessage, myPhoto, rImg, textView,
                    tvContent, tvName, tvVipMember, vipText);
        }
        // getResourceName gives the "package:type/entry" form, e.g. "com.selvoto.hyanbao:id/tvName"
        // if tvName were absent. This local shares the label's name, but Java keeps labels and
        // variables apart, so they do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        // Example message: "Missing required view with ID: com.selvoto.hyanbao:id/tvName".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
