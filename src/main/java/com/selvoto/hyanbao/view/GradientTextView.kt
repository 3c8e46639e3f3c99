package com.selvoto.hyanbao.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text is drawn in its text colour (SOLID) or with a left-to-right gradient
 * (HORIZONTAL).
 */
class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    enum class Mode { SOLID, HORIZONTAL }

    var displayMode: Mode = Mode.SOLID
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: android.graphics.Canvas) {
        paint.shader = if (displayMode == Mode.HORIZONTAL) {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                Color.parseColor("#FF7640"), Color.parseColor("#EC15FF"), Shader.TileMode.CLAMP
            )
        } else null
        super.onDraw(canvas)
    }
}
