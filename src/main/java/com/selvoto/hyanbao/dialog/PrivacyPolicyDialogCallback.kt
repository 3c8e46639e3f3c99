/*
 * Receives the privacy dialog's outcome, either acceptance or refusal.
 */
package com.selvoto.hyanbao.dialog

interface PrivacyPolicyDialogCallback {

    /**
     * 开始使用
     */
    fun onStart()

    /**
     * 拒绝使用
     */
    fun onDecline()
}
