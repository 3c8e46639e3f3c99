/*
 * Gates features on login, runtime permissions and a stored sex value. checkAndRequestPermissions
 * returns true only when the camera, read-media-images and write-storage permissions are all
 * already granted. Otherwise it shows PermissionDialog and returns false at once. The actual
 * permission request runs later, when the user starts it from that dialog, so callers must check
 * again afterwards. For three named channels, a user whose visitor state is not 1 is sent to
 * WxLoginActivity before any permission check. isSex returns false and shows EdSexDialog while the
 * stored sex is 0.
 */
package com.selvoto.hyanbao.ext

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.toast.Toaster
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.hyanbao.dialog.EdSexDialog
import com.selvoto.hyanbao.dialog.PermissionDialog
import com.selvoto.hyanbao.dialog.PrivacyPolicyDialogCallback
import com.selvoto.hyanbao.login.WxLoginActivity

class PermissionsExt

/**
 * This is a single top-level variable shared by every activity. Each call that reaches the dialog
 * branch overwrites it, and onGranted dismisses whichever dialog was assigned last.
 */
lateinit var dialog: PermissionDialog
fun FragmentActivity.checkAndRequestPermissions(): Boolean {
    // getChannel is called up to three times. The login gate applies only when its string form
    // equals one of the three names exactly.
    if (GetChannelUtils.getChannel()
            .toString() == "huawei" || GetChannelUtils.getChannel()
            .toString() == "hongmeng" || GetChannelUtils.getChannel()
            .toString() == "honor"
    ) {
        // Only a visitor state of exactly 1 falls through to the permission check.
        if (UserManager.instance.getVisitorState() == 1) {
            //游客模式
        } else {
            // Any other visitor state opens login and returns false without looking at
            // permissions.
            startActivity(Intent(this, WxLoginActivity::class.java))
            return false
        }
    }
    // All three permissions must be granted for the fast path. The same list is passed to the
    // later request.
    val permissions = listOf(
        PermissionLists.getCameraPermission(),
        PermissionLists.getReadMediaImagesPermission(),
        PermissionLists.getWriteExternalStoragePermission(),
    )
    // When everything is granted, the function returns true without showing any UI.
    if (XXPermissions.isGrantedPermissions(this, permissions)) {
        return true
    } else {
        dialog = PermissionDialog(object : PrivacyPolicyDialogCallback {
            override fun onDecline() {

            }

            // This runs after checkAndRequestPermissions has already returned false, so the
            // request's outcome never reaches the original caller.
            override fun onStart() {
                XXPermissions.with(this@checkAndRequestPermissions)
                    // 申请权限
                    .permissions(permissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: List<IPermission>,
                            allGranted: Boolean
                        ) {
                            // A partial grant shows a toast but still falls through to dismiss the
                            // dialog.
                            if (!allGranted) {
                                Toaster.show("请授权所有权限后才能继续")
                            }
                            dialog.dismiss()
                        }

                        override fun onDenied(
                            permissions: List<IPermission>,
                            doNotAskAgain: Boolean
                        ) {
                            // On a denial, the user is told to grant storage access and is sent to
                            // the app's permission settings page for the denied permissions.
                            super.onDenied(permissions, doNotAskAgain)
                            // 不符合：换一种方式去提示用户
                            Toaster.show("请授权访问存储权限")
                            // 跳转到应用权限设置页面
                            XXPermissions.startPermissionActivity(this@checkAndRequestPermissions, permissions)
                        }
                    })
            }
        })
        // The dialog is shown under a fixed tag, and false is returned while it is open.
        dialog.show(supportFragmentManager, "PermissionDialog")
        return false
    }
}

fun FragmentActivity.isSex(): Boolean {
    if (UserManager.instance.getSex() == 0) {
        // The tag is the current time in milliseconds, so every call while sex is 0 adds another
        // dialog. The dialog callback does nothing.
        EdSexDialog { }.show(
            supportFragmentManager,
            System.currentTimeMillis().toString()
        )
        return false
    } else {
        return true
    }
}
