/*
 * Reads the image path stored under the helper's image key and returns it only if it is non-empty
 * and passes ImageUtils.isValidImage; otherwise it returns an empty string.
 */
package com.selvoto.hyanbao.utils

import android.text.TextUtils
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.MkHelper

class ContextImageExt

fun getValidImagePath(): String {
    val mkHelper: MkHelper = AppMkHelper.mkHelper
    val appPath = mkHelper.getString(mkHelper.getImageKey())
    return if (TextUtils.isEmpty(appPath)
        || appPath == null
        || !ImageUtils.isValidImage(appPath)
    ) {
        ""
    } else appPath
}
