package com.selvoto.common.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The app's dialogs: a DialogFragment whose subclasses inflate their own binding. */
open class BaseDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after rotation or process death lacks the values and callbacks its
        // caller handed in, so it closes instead of showing empty and acting on nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
}
