package com.selvoto.umeng

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/** Third-party apps the program hands work to. */
enum class Platform(val packageName: String) {
    WECHAT("com.tencent.mm")
}

class UmengClient {

    companion object {
        /** Whether the platform's app is installed on this device. */
        fun isAppInstalled(context: Context, platform: Platform): Boolean = try {
            context.packageManager.getPackageInfo(platform.packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 初始化 Umeng SDK，并回调 OAID
     * @param application Application 实例
     * @param channel 渠道名
     */
    fun init(
        application: Application?,
        channel: String?,
        cb:(oaid:String) -> Unit
    ) {
        // 1. 预初始化
        UMConfigure.preInit(application, "YOUR_UMENG_APPKEY", channel)

        // 2. 初始化 SDK
        UMConfigure.init(
            application,
            "YOUR_UMENG_APPKEY",  // App Key
            channel,                     // 渠道名
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // 3. 设置页面采集模式为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)


        // 4. 获取 OAID（异步回调）
        UMConfigure.getOaid(application) { oaid ->
            onOaidReceived(oaid,cb)
        }
    }

    fun trackPageStart(msg:String ){
        MobclickAgent.onPageStart(msg)
    }

    /**
     * This stays "" until the asynchronous getOaid callback fires.
     */
    @JvmField
    var oaid:String = ""
    /**
     * 统一处理 OAID 回调
     * @param oaidspdp 返回的 OAID 字符串
     */
    private fun onOaidReceived(oaidspdp:String,cb: (String) -> Unit) {
        val oaid = oaidspdp.toString()
        StringBuilder().append("um_oaid=").append(oaid)
        // Stored before cb runs, so cb can already read getOaid().
        this.oaid=oaid
        cb(oaidspdp)
    }

    /**
     * Returns "" when no OAID has arrived yet and when the stored value is the literal text
     * "null", so callers need only an emptiness check.
     */
    fun getOaid():String?{
        if( TextUtils.isEmpty(this.oaid) || this.oaid == "null" ){
            return ""
        }
        return this.oaid
    }
}
