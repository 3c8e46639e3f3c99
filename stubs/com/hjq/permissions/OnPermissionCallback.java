// Stand-in for XXPermissions (com.hjq.permissions), not served here: the result of a request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all permissions were granted; allGranted when none was refused. */
    void onGranted(@NonNull List<IPermission> permissions, boolean allGranted);

    /** Some permissions were refused; doNotAskAgain when the system will no longer ask. */
    default void onDenied(@NonNull List<IPermission> permissions, boolean doNotAskAgain) {}
}
