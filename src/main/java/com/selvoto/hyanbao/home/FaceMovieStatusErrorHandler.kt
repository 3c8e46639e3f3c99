/*
 * Failure callback for status polls; its empty body means a failed poll posts nothing.
 */
package com.selvoto.hyanbao.home

class FaceMovieStatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

    }

    companion object {
        val instance = FaceMovieStatusErrorHandler()
    }
}
