/*
 * Adds right and bottom gaps between the items of a GridLayoutManager list and, when showDrawable
 * is set, paints a drawable into those gaps. getItemOffsets and onDraw both call
 * shouldDrawRightDivider and shouldDrawBottomDivider, so the reserved space and the painted strips
 * follow the same edge rule: items in the last column or row get no strip on that side. Thickness,
 * color and orientation are mutable state set through the public setters and read on every layout
 * and draw. Any other layout manager gets no gaps.
 */
package com.ximalaya.ting.app.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ximalaya.ting.app.R.color
import com.ximalaya.ting.base.utils.log.XMLog

import kotlin.math.roundToInt

class GridDividerItemDecoration(
    private val showDrawable: Boolean = false,
    tagConcat: String? = null
) : RecyclerView.ItemDecoration() {

    /**
     * A null tagConcat appends the text "null" to the log tag.
     */
    private val TAG: String = "GridDividerItem$tagConcat"

    private var thicknessRight = 0

    private var thicknessBottom = 0

    private var insetStart = 0

    private var insetEnd = 0

    /**
     * Plain ShapeDrawable painted in the divider bounds; its color is changed only through the
     * tint set in setDividerColor.
     */
    private var dividerDrawable: Drawable = ShapeDrawable()

    /**
     * Reused for each child's decorated bounds so drawing does not allocate per item.
     */
    private val tempRect = Rect()

    /**
     * Selects which index test marks a last row or column; setOrientation only accepts HORIZONTAL
     * or VERTICAL.
     */
    private var orientation = HORIZONTAL

    private fun drawForBottom(canvas: Canvas, parent: RecyclerView) {
        // Saved so that restore at the end undoes the padding clip below and later drawing is not
        // clipped.
        canvas.save()

        //兼容 rv 的 padding 设置
        val left: Int
        val right: Int
        // With clipToPadding the strip spans only the padded area and is clipped to it; otherwise
        // it covers the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right, parent.height -
                        parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        // 处理起点终点的左右Inset
        val dl = ViewCompat.getLayoutDirection(parent)
        val isRtl = dl == ViewCompat.LAYOUT_DIRECTION_RTL
        // Insets swap sides in RTL. Example: width 1080, padding 20 on each side, insetStart 10,
        // insetEnd 30: LTR gives 30 to 1030, RTL gives 50 to 1050.
        val start = left + if (isRtl) insetEnd else insetStart
        val end = right - if (isRtl) insetStart else insetEnd

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val item = parent.getChildAt(i)
            //最后一排时，底部不需要画分隔线
            if (shouldDrawBottomDivider(parent, item)) {
                // Decorated bounds include the bottom offset from getItemOffsets, so the strip
                // fills that gap, and translationY keeps it with the item during animations. The
                // strip spans start to end rather than the item's width, so items of one row paint
                // the same band.
                parent.layoutManager?.getDecoratedBoundsWithMargins(item, tempRect)
                val botton = tempRect.bottom + item.translationY.roundToInt()
                val top = botton - thicknessBottom
                dividerDrawable.setBounds(start, top, end, botton)
                dividerDrawable.draw(canvas)                    //底部画线
            } else {
                XMLog.i(TAG, "drawForBottom: orientation = $orientation ,item index >> $i")
            }
        }
        canvas.restore()
    }

    private fun drawForRight(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top, parent.width -
                        parent.paddingRight, bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }

        // Unlike the bottom strip, vertical insets are not mirrored for RTL: insetStart is always
        // applied at the top.
        val dividerTop = top + insetStart
        val dividerBottom = bottom - insetEnd

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val item = parent.getChildAt(i)
            if (shouldDrawRightDivider(parent, item)) {
                parent.layoutManager?.getDecoratedBoundsWithMargins(item, tempRect)
                // Right edge of the decorated bounds plus translationX, so the strip sits in the
                // right offset and follows animated items.
                val right = tempRect.right + item.translationX.roundToInt()      //列右边margin分割线
                val left = right - thicknessRight      //列右边margin分割线
                dividerDrawable.setBounds(left, dividerTop, right, dividerBottom)
                dividerDrawable.draw(canvas)
            } else {
                XMLog.i(TAG, "drawForRight: orientation = $orientation , item index >> $i")
            }
        }
        canvas.restore()
    }

    /**
     * 判断是否需要在该项底部绘制分割线
     * 对于垂直方向的 Grid, 最后一行不需要绘制底部分割线
     * 对于水平方向的 Grid, 最后一列不需要绘制右侧分割线
     *
     * @return true 该项底部需要绘制分割线，false 不需要
     */
    private fun shouldDrawBottomDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)        //item position
        val adapter = parent.adapter
        val isGridLayoutManager = parent.layoutManager is GridLayoutManager

        if (isGridLayoutManager) {
            val spanCount =
                (parent.layoutManager as GridLayoutManager).spanCount
            // Guards the division and modulo below against a zero span count.
            if (spanCount == 0) {
                XMLog.e(TAG, "spanCount is zero!")
                return false
            }
            // Row and column come from position and spanCount alone. VERTICAL example: with
            // spanCount 3 and itemCount 7, the last index 6 is in row 6/3 = 2, so item 6 gets no
            // strip while item 4 (row 1) does. HORIZONTAL: the last span of each column, where
            // position % spanCount == spanCount - 1, has no bottom strip.
            val isBottomEdge = when (orientation) {
                HORIZONTAL -> adapter != null && position % spanCount == spanCount - 1
                else -> adapter != null && position / spanCount == (adapter.itemCount - 1) / spanCount
            }
            // Items without an adapter position never get a divider. With no adapter, the edge
            // test is false and only this check applies.
            return position != RecyclerView.NO_POSITION && !isBottomEdge
        }
        // Any other layout manager gets neither offsets nor strips.
        XMLog.e(TAG, "layoutManager is not GridLayoutManager!")
        return false
    }

    private fun shouldDrawRightDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)        //item position
        val adapter = parent.adapter
        val isGridLayoutManager = parent.layoutManager is GridLayoutManager
        if (isGridLayoutManager) {
            val spanCount =
                (parent.layoutManager as GridLayoutManager).spanCount
            if (spanCount == 0) {
                XMLog.e(TAG, "spanCount is zero!")
                return false
            }
            // This mirrors the bottom rule. In HORIZONTAL, the last column (position / spanCount
            // equal to the last item's) has no right strip. Otherwise the last span of each row
            // has none, e.g. positions 2, 5 and 8 with spanCount 3.
            val isRightEdge = when (orientation) {
                HORIZONTAL -> adapter != null && position / spanCount == (adapter.itemCount - 1) / spanCount
                else -> adapter != null && position % spanCount == spanCount - 1
            }
            XMLog.d(TAG, "shouldDrawRightDivider: position = $position, isLastColumnItem = $isRightEdge")
            return position != RecyclerView.NO_POSITION && !isRightEdge
        }
        XMLog.e(TAG, "layoutManager is not GridLayoutManager!")
        return false
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Starts from zero so that only right and bottom can be non-zero, both taken from the same
        // checks that onDraw uses.
        outRect.setEmpty()
        if (shouldDrawRightDivider(parent, view)) {
            outRect.right = thicknessRight
        }
        if (shouldDrawBottomDivider(parent, view)) {
            outRect.bottom = thicknessBottom
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        // Offsets are still reserved when showDrawable is false; only painting is skipped, which
        // leaves empty gaps.
        if (!showDrawable) {
            return
        }
        // Bottom strips are drawn after right strips, so they cover the crossing points.
        drawForRight(canvas, parent)
        drawForBottom(canvas, parent)
    }

    fun setDividerColor(@ColorInt color: Int) {
        DrawableCompat.setTint(dividerDrawable, color)
    }

    /**
     * Sets both gaps to one value; the two-argument overload sets the right and bottom gaps
     * separately.
     */
    fun setDividerThickness(@Px thickness: Int) {
        this.thicknessRight = thickness
        this.thicknessBottom = thickness
    }

    fun setDividerThickness(@Px thicknessR: Int, @Px thicknessB: Int) {
        this.thicknessRight = thicknessR
        this.thicknessBottom = thicknessB
    }

    fun setOrientation(orientation: Int) {
        // Rejects any value other than the two file-level constants.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException(
                "Invalid orientation: " + orientation +
                        ". It should be either HORIZONTAL or VERTICAL"
            )
        }
        this.orientation = orientation
    }
}
