/*
 * Spaces out the cells of a RecyclerView laid out by a GridLayoutManager. It reserves a right gap
 * and a bottom gap on each item except those at the grid's trailing edges, and can paint a tinted
 * drawable into those gaps. getItemOffsets and both draw passes use the same two predicates,
 * shouldDrawRightDivider and shouldDrawBottomDivider, so the painted strips land on the reserved
 * space. Those predicates depend on the orientation field, which callers must set to match the
 * layout manager, because nothing here reads it from the grid. The setters only assign fields, so
 * offsets RecyclerView has already computed are not refreshed by them.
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
import com.ximalaya.ting.base.utils.log.XMLog
import kotlin.math.roundToInt

/**
 * When showDrawable is false, the gaps are reserved but nothing is painted in them. tagConcat only
 * changes the log tag.
 */
class GridLandDividerItemDecoration(private val showDrawable: Boolean = false, tagConcat: String? = null) :
    RecyclerView.ItemDecoration() {

    /**
     * A null tagConcat is rendered by the string template as the literal text null.
     */
    private val TAG = "GridDividerItem${tagConcat}"

    // 每个条目间的距离
    private var thicknessRight = 0

    // 设置分割线上下左右高度
    private var thicknessBottom = 0

    //分割线到上方边框的距离
    private var insetStart = 0

    //分割线到下方边框的距离
    private var insetEnd = 0

    /**
     * The default 0 equals HORIZONTAL, so a vertically scrolling grid needs
     * setOrientation(VERTICAL) before layout.
     */
    private var orientation = 0

    private var dividerDrawable: Drawable = ShapeDrawable()
    /**
     * Reused for every child in the draw loops, so no Rect is allocated per frame.
     */
    private val tempRect = Rect()


    /**
     * 画右侧分割线
     * @param canvas Canvas
     * @param parent RecyclerView
     */
    private fun drawForRight(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val top: Int
        val bottom: Int
        // With clipToPadding, drawing is clipped to the padded area and the strip's vertical
        // extent starts inside the padding. Otherwise the strip spans the full view height.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        // Every right divider spans the whole RecyclerView height minus the insets, not just its
        // own row, so strips from one column overlap across rows.
        val dividerTop = top + insetStart
        val dividerBottom = bottom - insetEnd

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val show = shouldDrawRightDivider(parent, child)
            if (show) {
                parent.layoutManager?.getDecoratedBoundsWithMargins(child, tempRect)
                // The strip is placed at the right edge of the decorated bounds, which includes
                // the thicknessRight offset added in getItemOffsets. Adding translationX keeps it
                // attached to items during move animations.
                val right = tempRect.right + child.translationX.roundToInt()
                val left = right - thicknessRight
                dividerDrawable.setBounds(left, dividerTop, right, dividerBottom)
                dividerDrawable.draw(canvas)
            } else {
                XMLog.i(TAG, "drawForRight: orientation = $orientation , item index >> $i")
            }
        }

        canvas.restore()
    }

    /**
     * 画底部分割线
     * @param canvas Canvas
     * @param parent RecyclerView
     */
    private fun drawForBottom(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val left: Int
        val right: Int
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // In right-to-left layouts the start inset applies on the right, so the two insets swap
        // sides.
        val isRTL = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        val dividerLeft = left + if (isRTL) insetEnd else insetStart
        val dividerRight = right - if (isRTL) insetStart else insetEnd


        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (shouldDrawBottomDivider(parent, child)) {
                parent.layoutManager?.getDecoratedBoundsWithMargins(child, tempRect)
                val bottom = tempRect.bottom + child.translationY.roundToInt()
                val top = bottom - thicknessBottom
                dividerDrawable.setBounds(dividerLeft, top, dividerRight, bottom)
                dividerDrawable.draw(canvas)
            } else {
                XMLog.i(TAG, "drawForBottom: orientation = $orientation ,item index >> $i")
            }
        }

        canvas.restore()
    }

    private fun shouldDrawBottomDivider(parent: RecyclerView, child: View): Boolean {
        // getChildAdapterPosition returns -1 for a view that no longer has an adapter position,
        // such as one being removed. The final check treats that as no divider.
        val position = parent.getChildAdapterPosition(child)
        val adapter = parent.adapter
        return if (parent.layoutManager !is GridLayoutManager) {
            XMLog.e(TAG, "layoutManager is not GridLayoutManager!")
            false
        } else {
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            // Guards the modulo and division below against a zero divisor.
            if (spanCount == 0) {
                XMLog.e(TAG, "spanCount is zero!")
                return false
            }

            // Horizontal scrolling: the last cell of each column (position % spanCount ==
            // spanCount - 1) gets no bottom gap. Vertical scrolling: the items of the last row get
            // none. Example: 10 items, spanCount 3, vertical: position 9. Both rules assume every
            // item spans one cell.
            val isLastItem = if(orientation == HORIZONTAL){
                //横向滚动
                adapter != null && position % spanCount == spanCount - 1
            }else{
                //纵向滚动
                adapter != null && position / spanCount == (adapter.itemCount - 1) / spanCount
            }

            !(position == -1 || isLastItem)
        }
    }

    private fun shouldDrawRightDivider(parent: RecyclerView, child: View): Boolean {
        val position = parent.getChildAdapterPosition(child)
        val adapter = parent.adapter
        return if (parent.layoutManager !is GridLayoutManager) {
            XMLog.e(TAG, "layoutManager is not GridLayoutManager!")
            false
        } else {
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            if (spanCount == 0) {
                XMLog.e(TAG, "spanCount is zero!")
                return false
            }
            // This mirrors the bottom rule. Vertical, spanCount 3: positions 2, 5, 8… get no right
            // gap. Horizontal: the items of the last column get none.
            val isLastColumnItem = if (orientation == HORIZONTAL) {
                //横向滚动
                adapter !=null && position / spanCount == (adapter.itemCount - 1) / spanCount
            } else {
                // 纵向滚动
                adapter != null && position % spanCount == spanCount - 1
            }
            XMLog.d(TAG,"shouldDrawRightDivider: position = $position, isLastColumnItem = $isLastColumnItem")
            !(position == -1 || isLastColumnItem)
        }
    }

    /**
     * The rect is cleared first because RecyclerView may pass in a rect holding earlier values.
     * Example, vertical, spanCount 3, 7 items, thickness 10: position 4 gets right 10 (4 % 3 = 1)
     * and bottom 10 (row 1 is not row 2). Position 6 gets right 10 but bottom 0, since 6 / 3 = 2
     * is the last row.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
        if (shouldDrawRightDivider(parent, view)) {
            outRect.right = thicknessRight
        }
        if (shouldDrawBottomDivider(parent, view)) {
            outRect.bottom = thicknessBottom
        }



    }

    /**
     * Offsets are still reserved when showDrawable is false. Only the painting is skipped.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        if (showDrawable) {
            drawForRight(canvas, parent)
            drawForBottom(canvas, parent)
        }
    }

    /**
     * 设置间距颜色
     * @param color Int
     */
    fun setDividerColor(@ColorInt color: Int) {
        // Tints the shared drawable, so the color applies to every right and bottom strip.
        DrawableCompat.setTint(dividerDrawable, color)
    }

    /**
     * 设置间距,厚度
     * @param thickness Int
     */
    fun setDividerThickness(@Px thickness: Int) {
        this.thicknessRight = thickness
        this.thicknessBottom = thickness
    }

    /**
     * 设置滚动方向
     * @param orientation Int
     */
    fun setOrientation(orientation: Int) {
        // Only the two constants are accepted. Any other value throws and leaves the previous
        // orientation in place.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException(
                "Invalid orientation: $orientation. It should be either HORIZONTAL or VERTICAL"
            )
        }
        this.orientation = orientation
    }

    /**
     * 设置上下左右间距
     * @param thicknessR Int
     * @param thicknessB Int
     */
    fun setDividerThickness(@Px thicknessR: Int, @Px thicknessB: Int) {
        this.thicknessRight = thicknessR
        this.thicknessBottom = thicknessB
    }


}
