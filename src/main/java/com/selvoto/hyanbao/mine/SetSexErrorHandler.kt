/*
 * Error callback for a failed request: reads the thrown exception's message, with an empty-string
 * fallback when null.
 */
package com.selvoto.hyanbao.mine

object SetSexErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.message ?: ""
    }
}
