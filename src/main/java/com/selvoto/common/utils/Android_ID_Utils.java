/*
 * Reads the device's ANDROID_ID string from system secure settings through the given context's
 * content resolver.
 */
package com.selvoto.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class Android_ID_Utils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
