package com.selvoto.hyanbao.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text sticker placed on a picture; the user drags it while touch is enabled.
 */
class TextStickerView(context: Context) : AppCompatTextView(context) {

    private var touchEnabled = true
    private var lastX = 0f
    private var lastY = 0f

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 72f)
        setTextColor(Color.BLACK)
        typeface = Typeface.DEFAULT_BOLD
    }

    /** Centres the sticker in the container once the container has been laid out. */
    fun centerInContainer(container: ViewGroup) {
        container.post {
            x = (container.width - width) / 2f
            y = (container.height - height) / 2f
        }
    }

    fun setTouch(enabled: Boolean) {
        touchEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                x += event.rawX - lastX
                y += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
