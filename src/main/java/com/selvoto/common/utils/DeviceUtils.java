package com.selvoto.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class DeviceUtils {

    /** The system status bar height in pixels, 0 when the system does not say. */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
