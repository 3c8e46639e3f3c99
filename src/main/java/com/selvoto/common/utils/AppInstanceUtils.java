/*
 * Looks up the process's Application once, in a static initializer, by reflection on framework
 * classes. The result is kept in INSTANCE for code that has no Context, such as OSUtil.
 */
package com.selvoto.common.utils;

import android.app.Application;

public class AppInstanceUtils {

    public static Application INSTANCE;

    static {
        Application application = null;
        try {
            application = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null);
            if (application == null) {
                // Throwing on null sends control to the catch, so the ActivityThread route is also
                // tried when the first call returns nothing.
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (Exception e) {
            // Fall back to ActivityThread when AppGlobals gives no application
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        } finally {
            // This runs on every path, so INSTANCE stays null when both reflective calls fail.
            INSTANCE = application;
        }
    }

}
