/*
 * Sets up the app process: it records itself as a global singleton and, only in the main process,
 * initializes toasts, utilities, MMKV storage, AutoSize screen scaling and ARouter. The
 * companion's init block registers app-wide default header and footer factories for
 * SmartRefreshLayout. sInstance is assigned in onCreate, so the companion accessors only work
 * after the framework has created the Application.
 */
package com.selvoto.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Process
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.Toaster
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.selvoto.common.utils.UtilsApp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeConfig

open class BaseApplication : Application() {

    companion object {
        /**
         * Being lateinit, reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sInstance: BaseApplication

        /**
         * The JvmName gives Java callers instance(), because the default getter name getInstance()
         * would clash with the explicit getInstance function below.
         */
        @get:JvmName("instance")
        val instance: BaseApplication get() = sInstance

        fun getInstance(): BaseApplication = sInstance

        @JvmStatic
        fun getAppContext(): Context = sInstance.applicationContext

        /**
         * Runs once per process when this class is initialized, so every SmartRefreshLayout
         * created later uses these factories unless it sets its own header or footer.
         */
        init {
            // 设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.white)
                MaterialHeader(context).setSize(200).setColorSchemeColors(
                    Color.parseColor(
                        "#FF03DAC5"
                    )
                )
            }
            // 设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
                layout.setPrimaryColorsId(
                    android.R.color.transparent,
                    R.color.white
                )
                ClassicsFooter(context).setTextSizeTitle(13f).setDrawableSize(14f)
            }
        }
    }


    /**
     * Matches this process's pid against the running app processes and returns its name, or an
     * empty string when no entry matches.
     */
    fun getProcessName(context: Context): String {
        val pid = Process.myPid()
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in am.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return ""
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        // Application.onCreate runs in every process of the app, so the heavy setup is limited to
        // the process named after the package; an empty lookup result also skips it.
        if (getProcessName(this) == packageName) {
            Toaster.init(this)
            UtilsApp.init(this)
            MMKV.initialize(this)
            // Layouts scale from a 375 x 812 dp design, and excluding font scale keeps the system
            // font size setting out of that scaling.
            AutoSizeConfig.getInstance()
                .setDesignWidthInDp(375)
                .setDesignHeightInDp(812)
                .setExcludeFontScale(true)
            // ARouter is initialized on a background dispatcher, and nothing here waits for it to
            // finish.
            CoroutineScope(
                Dispatchers.Default
            ).launch {
                ARouter.init(this@BaseApplication)
            }

        }


    }

}
