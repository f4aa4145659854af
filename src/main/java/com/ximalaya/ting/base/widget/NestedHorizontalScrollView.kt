/*
 * Horizontal scroller that lets its parent intercept touches again when its content sits at the
 * left or right edge, or when a gesture ends; every event still goes to the base class for
 * scrolling.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class NestedHorizontalScrollView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private fun isScrollToLeft() = scrollX == 0

    /**
     * True when the last child's right edge equals scrollX plus width; for example, a 1000px child
     * in a 400px view at scrollX 600 gives 1000 == 600 + 400.
     */
    private fun isScrollToRight() =
        getChildAt(childCount - 1).right == scrollX + width

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                // Let the parent intercept once the content hits either edge
                if (isScrollToLeft() || isScrollToRight()) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(ev)
    }

}
