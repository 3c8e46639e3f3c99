/*
 * The video list request uses the shared instance as its failure callback; it reads only the
 * message.
 */
package com.selvoto.hyanbao.home

class VideoListErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.message
    }

    companion object {
        val instance = VideoListErrorHandler()
    }
}
