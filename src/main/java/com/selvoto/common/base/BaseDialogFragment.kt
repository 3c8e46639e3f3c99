package com.selvoto.common.base

import androidx.fragment.app.DialogFragment

/** The app's dialogs: a DialogFragment whose subclasses inflate their own binding. */
open class BaseDialogFragment : DialogFragment()
