/*
 * Helps the user reach a QQ contact by copying a number to the clipboard, or by opening an
 * installed QQ-family client at its home screen or at a chat with a given number. Both open
 * methods first call findInstalledQqPackage. It walks qqPackages in list order, so that order
 * decides which client is used. The open methods turn away the qqnt package and return true only
 * once startActivity has run without throwing. Every failure path shows a short Toast and returns
 * false.
 */
package com.selvoto.hyanbao.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.hjq.toast.Toaster

object QQHelper {

    // 需要兼容的常见 QQ 包名列表
    val qqPackages = listOf(
        "com.tencent.mobileqq",    // QQ 手机版
        "com.tencent.tim",         // TIM
        "com.tencent.qqlite",      // QQ 轻聊版
        "com.tencent.qqnt",        // QQ NT 版
        "com.tencent.mobileqqhd"   // QQ HD 版
    )

    /**
     * 复制 QQ 号到剪贴板，并提示用户
     */
    fun copyQqNumber(context: Context, qqNumber: String) {
        try {
            // A failure from the clipboard service or the cast is caught below and shown in a
            // platform Toast built from the given context. Success is shown through the Toaster
            // library instead.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("QQ", qqNumber)
            clipboard.setPrimaryClip(clip)
            Toaster.show("QQ号已复制,请搜索添加好友")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "复制QQ号失败：${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 检查设备上实际安装的 QQ 包名
     *
     * @return 已安装的第一个 QQ 包名，如果未安装任何 QQ 客户端则返回 null
     */
    private fun findInstalledQqPackage(context: Context): String? {
        // The loop stops at the first installed package, so if com.tencent.mobileqq and
        // com.tencent.qqnt are both installed, com.tencent.mobileqq is returned.
        for (pkg in qqPackages) {
            try {
                // The result is discarded. getPackageInfo throws NameNotFoundException when a
                // package is not installed, and that throw alone is the presence test.
                context.packageManager.getPackageInfo(pkg, 0)
                Log.d("QQHelper", "检测到已安装QQ包: $pkg")
                return pkg // 返回第一个找到的包名
            } catch (e: PackageManager.NameNotFoundException) {
                // 该包未安装，继续检查下一个
            }
        }
        return null
    }

    /**
     * 尝试打开 QQ 主页
     *
     * @param context 应用上下文
     * @return 是否成功启动 QQ
     */
    fun openQqHome(context: Context): Boolean {
        val qqPkg = findInstalledQqPackage(context)
        if (qqPkg == null) {
            Toast.makeText(context, "未安装支持的QQ客户端", Toast.LENGTH_SHORT).show()
            return false
        }

        // QQ NT 版本直接提示不支持
        if (qqPkg == "com.tencent.qqnt") {
            Toast.makeText(context, "当前QQ版本不支持跳转主页，请使用标准版QQ", Toast.LENGTH_SHORT).show()
            return false
        }

        return try {
            val intent = context.packageManager.getLaunchIntentForPackage(qqPkg)
            if (intent != null) {
                // NEW_TASK lets startActivity work when context is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } else {
                Toast.makeText(context, "无法打开QQ主页", Toast.LENGTH_SHORT).show()
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "打开QQ失败：${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * 尝试通过 scheme 直接拉起指定 QQ 号的聊天窗口
     *
     * @param context 应用上下文
     * @param qqNumber 要聊天的 QQ 号码
     * @return 是否成功启动聊天界面
     */
    fun openQqChat(context: Context, qqNumber: String): Boolean {
        val qqPkg = findInstalledQqPackage(context)
        if (qqPkg == null) {
            Toast.makeText(context, "未安装支持的QQ客户端", Toast.LENGTH_SHORT).show()
            return false
        }

        // QQ NT 版本直接提示不支持
        if (qqPkg == "com.tencent.qqnt") {
            Toast.makeText(context, "当前QQ版本不支持聊天跳转，请使用标准版QQ", Toast.LENGTH_SHORT).show()
            return false
        }

        return try {
            val uriStr = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNumber"
            val uri = Uri.parse(uriStr)

            // 为显式包名的 QQ 客户端使用 ACTION_VIEW，并设置数据URI
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(qqPkg)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Resolving first means a client in that package with no handler for this scheme gets
            // the Toast below instead of an exception from startActivity.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                Log.d("QQHelper", "成功启动QQ聊天界面，QQ号码: $qqNumber")
                true
            } else {
                Toast.makeText(context, "QQ不支持拉起聊天窗口", Toast.LENGTH_SHORT).show()
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "拉起QQ失败：${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            false
        }
    }
}
