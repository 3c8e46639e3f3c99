/*
 * Shows a non-cancelable, centered progress dialog whose percentage climbs toward 99% on a timer
 * and reaches 100% only when the caller reports completion. onCreateView inflates the layout,
 * fills in the optional name and starts a 3-second countdown whose ticks update both the text and
 * the circular progress view. completeProgress may be called before the view exists. It then sets
 * a pending flag that onCreateView uses after starting the countdown. After completion the dialog
 * dismisses itself half a second later, and onDestroyView cancels the timer so no tick writes to
 * views that are gone.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.hyanbao.databinding.DialogUpdateIngBinding

class UpdateIngDialog() : BaseDialogFragment() {

    /**
     * Shown in tvName only when non-empty. It is read once in onCreateView, so set it before the
     * view is created.
     */
    var name: String = ""
    private lateinit var binding: DialogUpdateIngBinding
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when completeProgress runs before binding exists, then cleared and replayed once in
     * onCreateView.
     */
    private var completePending = false

    constructor(name: String = "") : this() {
        this.name = name
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** 完成后调用 */
    fun completeProgress() {
        // Before onCreateView, completion is deferred until the view exists. The catch swallows
        // any other failure.
        if (!::binding.isInitialized) {
            completePending = true
            return
        }
        try {
            // Cancelling first stops a later tick from overwriting the 100% with a lower value.
            countDownTimer?.cancel()
            binding.tvNum.text = "100%"
            binding.circleProgress.setProgress(100f)
            // The 500 ms delay keeps the full ring visible briefly before the dialog closes.
            binding.circleProgress.postDelayed({
                dismissDialog()
            }, 500)
        } catch (e: Exception) {

        }
    }

    /** 开始倒计时 */
    fun startCountdown(totalMillis: Long) {
        // Cancels any running timer, so a restart never leaves two timers writing to the same
        // views.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed share of totalMillis as a percent. For example, 3000 ms in total with
                // 1500 ms left gives 50. The cap at 99 means only completeProgress shows 100.
                val progress = ((totalMillis - millisUntilFinished) / totalMillis.toFloat() * 100).toInt().coerceAtMost(99)
                binding.tvNum.text = "$progress%"
                binding.circleProgress.setProgress(progress.toFloat())
            }

            override fun onFinish() {
                // If time runs out before completion, the progress stays at 99% until
                // completeProgress is called.
                binding.tvNum.text = "99%"
                binding.circleProgress.setProgress(99f)
            }
        }.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(requireActivity())
        binding = DialogUpdateIngBinding.inflate(inflater, null, false)
        if (!TextUtils.isEmpty(name)) {
            binding.tvName.text = name
        }
        startCountdown(3000) // 默认倒计时 3 秒
        // The replay comes after startCountdown, so the pending completion cancels the new timer
        // and goes straight to 100%.
        if (completePending) {
            completePending = false
            completeProgress()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view is destroyed, because its ticks write to binding
        // views.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot close the dialog. It closes through
        // completeProgress or a direct dismiss by the caller.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let {
            it.attributes.windowAnimations = 0
            it.attributes.gravity = Gravity.CENTER
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun show(activity: FragmentActivity): UpdateIngDialog {
            // Uses the no-argument constructor, so name stays empty unless it is set on the
            // returned instance before its view is created.
            val dialog = UpdateIngDialog()
            dialog.show(activity.supportFragmentManager, "UpdateIngDialog")
            return dialog
        }
    }
}
