/*
 * Opens the system package installer for an APK on disk. install turns the path into a content URI
 * through this app's FileProvider and sends a view intent. installSafely wraps it so that
 * exceptions never reach the caller.
 */
package com.selvoto.common.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 *  apk安装工具类
 */
public class InstallUtil {

    public static void installSafely(Context context, final String filePath) {
        try {
            install(context, filePath);
        } catch (Exception e) {
            "begin install Exception:".concat(e.toString());
        }
    }

//    打开文件即安装apk
    public static void install(Context context, final String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath.replace("file://", ""));
        Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
                context.getPackageName() + ".provider", file);
        // Read permission lets the installer open a content URI that belongs to this app.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
    }


}
