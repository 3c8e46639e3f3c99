/*
 * Installs an APK file for a FragmentActivity. installApk stores the path and, on API 26 and above
 * without permission to install unknown apps, opens the system settings screen through an
 * activity-result launcher instead of installing. When the user returns, the result callback
 * re-checks the permission and installs only if it is now granted. The launcher is registered in
 * the constructor, so an instance must be created before the activity reaches STARTED. Otherwise
 * registerForActivityResult throws. Files are shared through a FileProvider whose authority is the
 * package name plus ".provider".
 */
package com.selvoto.common.apk

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File

class ApkInstaller(private val activity: FragmentActivity) {
    private val installLauncher: ActivityResultLauncher<Intent>
    /**
     * This field carries the path from installApk to the settings-screen callback. While it is
     * null, launchInstaller does nothing.
     */
    private var apkFilePath: String? = null

    init {
        installLauncher =
            activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult -> onInstallResult(this, result) }
    }

    fun installApk(apkFilePath: String) {
        this.apkFilePath = apkFilePath
        if (Build.VERSION.SDK_INT >= 26) {
            if (!activity.packageManager.canRequestPackageInstalls()) {
                val unknownAppSourceIntent =
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                unknownAppSourceIntent.data = Uri.parse("package:" + activity.packageName)
                installLauncher.launch(unknownAppSourceIntent)
                // Returning here defers installing until the user comes back from the settings
                // screen.
                return
            }
        }
        launchInstaller()
    }

    fun launchInstaller() {
        val filePath = apkFilePath
        if (filePath != null) {
            val file = File(filePath)
            val intent = Intent(Intent.ACTION_VIEW)
            // setFlags replaces any flags and addFlags then adds the read grant, so the installer
            // can open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".provider",
                    file
                ),
                "application/vnd.android.package-archive"
            )
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * The result code is ignored and only the permission is checked again, so if the user
         * leaves it off, nothing is installed.
         */
        private fun onInstallResult(
            installer: ApkInstaller,
            result: ActivityResult
        ) {
            if (Build.VERSION.SDK_INT >= 26) {
                if (installer.activity.packageManager.canRequestPackageInstalls()) {
                    installer.launchInstaller()
                }
            }
        }
    }
}
