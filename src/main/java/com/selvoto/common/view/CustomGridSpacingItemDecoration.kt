/*
 * Offsets grid items so each row splits into cells of equal width with even gaps, and only rows
 * after the first get top spacing.
 */
package com.selvoto.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomGridSpacingItemDecoration(
    private val spanCount: Int, private val horizontalSpacing: Int, private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // For example, with 3 spans and 30px spacing the columns get left/right offsets of 30/10,
        // 20/20 and 10/30.
        val column = position % spanCount

        // 动态计算左右间距
        outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
        outRect.right = (column + 1) * horizontalSpacing / spanCount

        // 上下间距
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
