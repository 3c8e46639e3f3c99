/*
 * Progress callback for the local image conversion; each reported value is formatted into a label
 * string.
 */
package com.selvoto.hyanbao.home

class ProgressLogger : (Int) -> Unit {
    override fun invoke(progress: Int) {
        logProgress(progress)
    }

    private fun logProgress(progress: Int) {
        "压缩进度: $progress"
    }

    companion object {
        val instance = ProgressLogger()
    }
}
