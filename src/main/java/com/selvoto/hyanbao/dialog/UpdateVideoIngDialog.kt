/*
 * Shows a non-cancelable progress dialog for video processing, with a percentage that is paced by
 * a CountDownTimer, not by the work itself. onCreateView writes the message and starts a 30-second
 * countdown, and the caller ends it with completeProgress, which jumps to 100% and dismisses after
 * 500 ms. The message is read only in onCreateView, so setMessage takes effect only if it is
 * called before the view is created. The timer is cancelled both on restart and in onDestroyView.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.hyanbao.databinding.DialogUpdateIngBinding

class UpdateVideoIngDialog : BaseDialogFragment() {

    private lateinit var binding: DialogUpdateIngBinding

    private var message: String? = null

    private var countDownTimer: CountDownTimer? = null

    // 安全地关闭对话框
    private fun dismissDelayed() = try {
        dismissAllowingStateLoss()
    } catch (e: Exception) {
    }

    fun completeProgress() {
        try {
            // The timer is cancelled first so that a later tick cannot overwrite the 100%. If the
            // view was never created, the binding access throws, and the catch ignores it.
            countDownTimer?.cancel()
            binding.tvNum.text = "100%"
            binding.circleProgress.progress = 100f
            binding.circleProgress.postDelayed(
                ::dismissDelayed,
                500L
            )
        } catch (e: Exception) {
        }
    }

    fun startCountdown(duration: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed fraction as a percentage. For example, with duration 30000 and 12000 ms
                // left, 18000/30000×100 gives 60, shown as "60%". Ticks arrive every 100 ms.
                val progress = ((duration - millisUntilFinished).toFloat() / duration) * 100
                binding.tvNum.text = "${progress.toInt()}%"
                binding.circleProgress.progress = progress
            }

            // Reaching the end only shows 100%; the dialog stays open until completeProgress
            // dismisses it.
            override fun onFinish() {
                binding.tvNum.text = "100%"
                binding.circleProgress.progress = 100f
            }
        }.start()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateIngBinding.inflate(LayoutInflater.from(requireActivity()), null, false)

        // 使用自定义 message 或默认值
        val displayMessage = message ?: "合成"
        binding.tvName.text = "视频正在${displayMessage}中，\n请稍后..."
        startCountdown(30000)
        return binding.root
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes away, so no tick writes to a destroyed
        // binding.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This dialog is never user-cancelable; only dismissDelayed closes it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.windowAnimations = 0
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Returns this so the call can be chained onto show.
     */
    fun setMessage(msg: String?): UpdateVideoIngDialog {
        this.message = msg
        return this
    }

    companion object {
        fun show(activity: FragmentActivity): UpdateVideoIngDialog {
            val instance = UpdateVideoIngDialog()
            instance.show(activity.supportFragmentManager, "UpdateIngDialog")
            return instance
        }
    }
}
