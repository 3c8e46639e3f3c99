// Stand-in for Toaster (com.hjq.toast), not served here: the calls the app makes, each showing a
// plain platform Toast.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object Toaster {
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun show(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(any: Any?) = show(any?.toString(), Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        val app = application ?: return
        if (text.isNullOrEmpty()) return
        // Toasts must be made on the main thread; callers also call from coroutines and OkHttp threads.
        Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, duration).show() }
    }
}
