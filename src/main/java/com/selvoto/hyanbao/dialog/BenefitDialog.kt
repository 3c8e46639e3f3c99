/*
 * Centred retention offer dialog with an hours-minutes-seconds countdown that closes it when time
 * runs out. The setters must be called before the view is created, because onCreateView reads the
 * config and background id once. It also starts the timer and fills the offer texts there. The
 * action button notifies one callback and closes, and the two other tappable views only close. The
 * timer is cancelled and cleared in onDestroyView.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.drawable.toDrawable
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.bean.RetentionConfBean
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogBenefitBinding
import java.util.concurrent.TimeUnit

class BenefitDialog : BaseDialogFragment() {
    private lateinit var binding: DialogBenefitBinding
    /**
     * Optional; null leaves calView with the layout's own background.
     */
    private var backgroundResId: Int? = null
    /**
     * Held so onDestroyView can cancel the running countdown.
     */
    private var timer: CountDownTimer? = null
    /**
     * Read only while the view is being created, so setting it later has no effect until the view
     * is recreated.
     */
    private var retentionConf: RetentionConfBean? = null

    /**
     * Fallback receiver for the action button, used only when onActionClick is null.
     */
    private var listener: OnBenefitClickListener? = null

    // 按钮点击事件的回调，优先于 listener
    private var onActionClick: (() -> Unit)? = null

    interface OnBenefitClickListener {
        fun onBenefitClick()
    }

    /**
     * Returns this so the setters can be chained.
     */
    fun setOnBenefitClickListener(listener: OnBenefitClickListener): BenefitDialog {
        this.listener = listener
        return this
    }

    // 设置按钮点击事件的监听器
    fun setOnActionClickListener(listener: () -> Unit): BenefitDialog {
        this.onActionClick = listener
        return this
    }

    fun setRetentionConf(bean: RetentionConfBean): BenefitDialog {
        this.retentionConf = bean
        return this
    }

    fun setBackgroundResId(resId: Int): BenefitDialog {
        this.backgroundResId = resId
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBenefitBinding.inflate(inflater, container, false)

        // Strikes through the note text, which the config below fills.
        binding.textView6.paintFlags = binding.textView6.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        backgroundResId?.let { binding.calView.setBackgroundResource(it) }

        // Started before the config texts are applied; it uses retentionConf only for its fallback
        // duration.
        startCountdown()

        binding.tvFq.setOnFastClickListener { onCloseClick(it) }
        binding.imClone.setOnFastClickListener { onCloneClick(it) }
        binding.tvBtn.setOnFastClickListener { onButtonClick(it) }

        // Empty or null text and note hide their views, while price and button label are set as
        // given.
        retentionConf?.let { conf ->
            binding.offerIcon.visibility = if (conf.data.text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            binding.offerIcon.text = conf.data.text
            binding.textView6.text = conf.data.note
            binding.textView7.text = conf.data.price
            binding.tvBtn.text = conf.data.desc
            binding.textView6.visibility = if (conf.data.note.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        }

        // Must run after textView7's text is set, because the gradient width is measured from the
        // current price text.
        applyPriceGradient()

        return binding.root
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onCloneClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onButtonClick(v: View) {
        // invoke() returns non-null Unit, so the elvis branch reaches listener only when
        // onActionClick is null.
        onActionClick?.invoke() ?: listener?.onBenefitClick()
        dismissAllowingStateLoss()
    }

    private fun applyPriceGradient() {
        val priceText = binding.textView7.text.toString()
        // The gradient runs from orange at x=0 to magenta at the measured text width, and CLAMP
        // holds the end colour beyond it.
        val textWidth = binding.textView7.paint.measureText(priceText)
        val colors = intArrayOf(
            Color.parseColor("#FF7640"),
            Color.parseColor("#EC15FF")
        )
        val shader = LinearGradient(
            0f, 0f, textWidth, 0f,
            colors, null, Shader.TileMode.CLAMP
        )
        binding.textView7.paint.shader = shader
        binding.textView7.invalidate()
    }

    /**
     * Called from onCreateView. getLong returns a primitive, 0 for a missing key, so the config
     * fallback below applies only when arguments is null, meaning the dialog was not created
     * through newInstance.
     */
    private fun startCountdown() {
        // The time given to newInstance comes first. Otherwise the config time is in seconds, and a
        // missing config or time falls back to 3600 s, one hour.
        val countdownMillis = arguments?.getLong(countdownMillisKey)
            ?: ((retentionConf?.data?.time?.toLong() ?: 3600L) * 1000L)
        // Ticks once per second.
        timer = object : CountDownTimer(countdownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Worked example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725
                // % 60 = 5, shown digit by digit as 0 1, 0 2, 0 5.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                // Each value is zero-padded to two characters and split across two single-digit
                // TextViews.
                String.format("%02d", hours).apply {
                    binding.tvHour1.text = this[0].toString()
                    binding.tvHour2.text = this[1].toString()
                }
                String.format("%02d", minutes).apply {
                    binding.tvMinute1.text = this[0].toString()
                    binding.tvMinute2.text = this[1].toString()
                }
                String.format("%02d", seconds).apply {
                    binding.tvSecond1.text = this[0].toString()
                    binding.tvSecond2.text = this[1].toString()
                }
            }

            // Uses the state-loss-tolerant dismiss, since the timer can finish after the host has
            // saved its state.
            override fun onFinish() {
                dismissAllowingStateLoss()
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further onTick calls, which would otherwise keep writing to the binding after the
        // view is gone.
        timer?.cancel()
        timer = null
    }

    /**
     * The window layout is applied in onStart, once the dialog window exists: full width, wrap
     * height, centred, no animation and a transparent background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes.windowAnimations = 0
            attributes.gravity = Gravity.CENTER
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(0.toDrawable())
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and startCountdown.
         */
        const val countdownMillisKey = "countdown_millis"

        /**
         * The default is 36 × 1000 × 1000 ms = 36,000,000 ms, which is 10 hours.
         */
        fun newInstance(countdownTime: Long = 36 * 1000 * 1000L): BenefitDialog {
            return BenefitDialog().apply {
                arguments = Bundle().apply {
                    putLong(countdownMillisKey, countdownTime)
                }
            }
        }
    }
}
