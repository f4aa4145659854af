/*
 * Computes per-item offsets for a GridLayoutManager grid. Horizontal spacing is split across the
 * columns so that every item gets the same total horizontal offset, and the gap between neighbours
 * equals gridRightSpacingPx. Every row after the first is pushed down by gridTopSpacingPx. A first
 * item with span size 2 is treated as occupying two cells.
 */
package com.ximalaya.ting.app.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.base.utils.ScreenUtil
import kotlin.math.roundToInt

class GridPortDividerItemDecoration(
    gridRightSpacingPx: Int,
    gridTopSpacingPx: Int
) : RecyclerView.ItemDecoration() {
    private var mNeedLeftSpacing = false

    private val mSizeTopSpacingPx = gridTopSpacingPx

    private val mSizeRightSpacingPx = gridRightSpacingPx

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation zeroes the rect, so non-grid layout managers and a zero
        // spanCount leave the item with no offsets.
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is GridLayoutManager) {
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            if (spanCount == 0) return

            var position = parent.getChildAdapterPosition(view)
            //一种布局可让第一条做为Header占两行spanSize占2，第一条应该跳过！
            val firstIsDoubleSize =
                (parent.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(0) == 2
            // When the first item spans two cells, every later position is shifted by one so
            // columns line up. Example, spanCount 2: position 1 becomes 2, which is column 0 of
            // row 1.
            if (firstIsDoubleSize && position != 0) {
                position++
            }
            val column = position % spanCount
            if (position / spanCount != 0) {
                outRect.top = mSizeTopSpacingPx
            }
            // Example, spanCount 3 and spacing 30: sum is 20. Column 0 gets left 0 and right 20,
            // column 1 gets 10 and 10, and column 2 gets 20 and 0. Each adjacent pair therefore
            // has a gap of 30.
            val spanSum = (spanCount - 1) * mSizeRightSpacingPx * 1.0f
            val sum = spanSum / spanCount
            val left = (mSizeRightSpacingPx - sum) * column
            val right = sum - left
            outRect.left = left.roundToInt()
            // In landscape, the double-size first item gets no right offset.
            outRect.right = if (ScreenUtil.isLandscape() &&
                    firstIsDoubleSize && position == 0
            ) 0 else right.roundToInt()

        }
    }

}
