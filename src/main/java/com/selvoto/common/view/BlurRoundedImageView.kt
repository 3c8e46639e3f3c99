/*
 * Shows a rounded image that switches between the bitmap given to setBitmap and a Gaussian-blurred
 * copy of it. Both modes read the stored sourceBitmap, so setBitmap must be called first. Turning
 * blur on runs a RenderScript blur into a new ARGB_8888 bitmap and displays that copy.
 */
package com.selvoto.common.view

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

class BlurRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {
    private var sourceBitmap: Bitmap? = null
    /**
     * This is passed to ScriptIntrinsicBlur.setRadius, whose accepted range ends at 25, so 25
     * gives the strongest blur.
     */
    private var blurRadius: Float = 25f

    private fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val outputBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createFromBitmap(rs, outputBitmap)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(radius)
        script.setInput(input)
        script.forEach(output)
        output.copyTo(outputBitmap)
        rs.destroy()
        return outputBitmap
    }

    fun setBitmap(bitmap: Bitmap) {
        sourceBitmap = bitmap
        setImageBitmap(bitmap)
    }

    fun setBlurEnabled(enabled: Boolean) {
        if (enabled) {
            applyBlur()
        } else {
            setImageBitmap(sourceBitmap)
        }
    }

    /**
     * A new blurred bitmap is made on every call, and with no source bitmap the image is cleared
     * to null.
     */
    private fun applyBlur() {
        val blurred = sourceBitmap?.let {
            blurBitmap(context, it, blurRadius)
        }
        setImageBitmap(blurred)
    }
}
