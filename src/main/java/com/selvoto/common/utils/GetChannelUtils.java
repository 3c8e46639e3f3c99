/*
 * Asks the package manager, reached through AppInstanceUtils, for this app's own meta-data and
 * returns its UMENG_CHANNEL value, or an empty string on any failure.
 */
package com.selvoto.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the application's UMENG_CHANNEL meta-data in the manifest.
 */
public class GetChannelUtils {

    public static String getChannel() {
        try {
            ApplicationInfo info = AppInstanceUtils.INSTANCE.getPackageManager().getApplicationInfo(
                    AppInstanceUtils.INSTANCE.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; a missing key falls back to the
            // default.
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
