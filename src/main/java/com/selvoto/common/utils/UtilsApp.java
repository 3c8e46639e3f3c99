/*
 * Records each activity when it is created, moves it to the end of a static list whenever it
 * resumes, and drops it when it is destroyed, so the list's tail is the most recently resumed live
 * activity. getTopActivity reads from that tail, and back and closeActivity finish activities
 * found in the list. init must be called first; before it, the list stays empty.
 */
package com.selvoto.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of running activities, registered once by the application.
 */
public class UtilsApp {

    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed one is the top one
                activities.remove(activity);
                // Removing and then adding moves the activity to the end: with [A, B], resuming A
                // gives [B, A].
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /** The top FragmentActivity, or null when none is running. */
    public static FragmentActivity getTopActivity() {
        // Walks from the tail, skipping finishing activities and any that are not a
        // FragmentActivity. With [Main, Pay] and Pay finishing, Main is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    /** Closes the top activity. */
    public static void back() {
        Activity top = getTopActivity();
        if (top != null) {
            top.finish();
        }
    }

    /** Closes every running activity of the given class. */
    public static void closeActivity(Class<? extends Activity> cls) {
        // Iterates over a copy so the loop is not disturbed if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            // This is an exact class match, so subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static String getVersionName() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Also reached when init has not run and application is null.
            return "";
        }
    }
}
