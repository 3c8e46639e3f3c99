// Stand-in for XXPermissions (com.hjq.permissions), not served here: asks the platform for the
// permissions through the activity's result registry and reports what it granted.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int requestSeq;
    private final Activity activity;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permissions(List<IPermission> list) {
        permissions.addAll(list);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGrantedPermissions(activity, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) names[i] = permissions.get(i).getPermissionName();
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        // The cast means this stub works only with a ComponentActivity. It also never checks that
        // the permissions are declared in the manifest. XXPermissions accepts any Activity, and in
        // debug builds it throws for undeclared permissions.
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + (++requestSeq), new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    holder[0].unregister();
                    report(callback, result);
                });
        holder[0].launch(names);
    }

    private void report(OnPermissionCallback callback, Map<String, Boolean> result) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            if (isGranted(activity, p) || Boolean.TRUE.equals(result.get(p.getPermissionName()))) granted.add(p);
            else denied.add(p);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = true;
            for (IPermission p : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p.getPermissionName())) doNotAskAgain = false;
            }
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    private static boolean isGranted(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        // Since Android 11 apps write their media through MediaStore without this permission.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true;
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedPermissions(Context context, IPermission[] permissions) {
        return isGrantedPermissions(context, Arrays.asList(permissions));
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    /** Opens the app's settings page, where the user can grant the refused permissions. */
    public static void startPermissionActivity(Activity activity, List<IPermission> permissions) {
        // This stub ignores the permission list and always opens the app-details page.
        // XXPermissions uses the list to pick the settings page for those permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
