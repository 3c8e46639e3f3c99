package com.selvoto.common.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around each item of a list or grid: half the space on every side, so neighbours are
 * one space apart. The space is in pixels.
 */
class HorizontalDividerItemDecoration(context: Context, private val space: Float) : RecyclerView.ItemDecoration() {

    constructor(context: Context, space: Int) : this(context, space.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = (space / 2).toInt()
        outRect.set(half, half, half, half)
    }
}
