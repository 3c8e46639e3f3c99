// Stand-in for ByteDance's HumeSDK (com.bytedance.hume.readapk), not served here. The real one
// reads a channel that ByteDance's packer writes into the APK's signing block; builds made here
// carry none, so the channel is empty, as the SDK answers for such an APK.
package com.bytedance.hume.readapk

import android.content.Context

object HumeSDK {
    @JvmStatic
    fun getChannel(context: Context): String = ""
}
