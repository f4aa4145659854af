/*
 * Adds grid spacing so GridLayoutManager items get equal outer and inner gaps. In vertical layouts
 * leftRight spaces the spans and topBottom spaces the rows, and horizontal layouts swap the two
 * roles.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val leftRight: Int,
    private val topBottom: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Works only with a GridLayoutManager; any other layout manager fails this cast.
        val layoutManager: GridLayoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Only the first span group gets leading space; every item adds trailing space, so
            // groups are separated by exactly one gap.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0) {
                outRect.top = topBottom
            }
            outRect.bottom = topBottom
            if (layoutParams.spanSize == spanCount) {
                outRect.right = leftRight
                outRect.left = leftRight
            } else {
                // Splits the gap by span index: with 3 spans of size 1 and leftRight 30, left and
                // right come out as 30/10, 20/20 and 10/30, so every gap is 30.
                outRect.left =
                    ((spanCount - layoutParams.spanIndex).toFloat() / spanCount * leftRight).toInt()
                outRect.right =
                    (leftRight * (spanCount + layoutParams.spanSize).toFloat() / spanCount - outRect.left).toInt()
            }
        } else {
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = leftRight
            }
            outRect.right = leftRight
            if (layoutParams.spanSize == spanCount) {
                outRect.bottom = topBottom
                outRect.top = topBottom
            } else {
                outRect.top =
                    ((spanCount - layoutParams.spanIndex).toFloat() / spanCount * topBottom).toInt()
                outRect.bottom =
                    (topBottom * (spanCount + layoutParams.spanSize).toFloat() / spanCount - outRect.top).toInt()
            }
        }
    }
}
