// Stand-in for XXPermissions (com.hjq.permissions), not served here: one Android permission.
package com.hjq.permissions.permission.base;

public interface IPermission {
    /** The platform permission name, e.g. android.permission.CAMERA. */
    String getPermissionName();
}
