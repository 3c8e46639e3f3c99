// Stand-in for XXPermissions (com.hjq.permissions), not served here: the permissions the app asks for.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {}

    /**
     * Each permission here is only its name, without the per-Android-version handling that
     * XXPermissions' own permission classes carry.
     */
    private static IPermission of(String name) {
        return () -> name;
    }

    public static IPermission getCameraPermission() { return of(Manifest.permission.CAMERA); }

    public static IPermission getReadMediaImagesPermission() { return of(Manifest.permission.READ_MEDIA_IMAGES); }

    public static IPermission getReadMediaVideoPermission() { return of(Manifest.permission.READ_MEDIA_VIDEO); }

    public static IPermission getRecordAudioPermission() { return of(Manifest.permission.RECORD_AUDIO); }

    public static IPermission getWriteExternalStoragePermission() { return of(Manifest.permission.WRITE_EXTERNAL_STORAGE); }
}
