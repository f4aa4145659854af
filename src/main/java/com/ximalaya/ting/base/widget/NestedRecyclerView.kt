/*
 * Overrides touch dispatch to tell the parent when it may intercept. On each move it compares the
 * step since the previous event, picks the dominant axis, and keeps the parent from intercepting
 * only while the list can still scroll that way. The last position is updated on down and on every
 * move, and up or cancel always releases the parent.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 嵌套在可滚动父布局中的 RecyclerView：按下时先禁止父布局拦截，滑到边缘（不能再沿该方向滚动）时交还给父布局
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var mLastX = 0f
    private var mLastY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.x
                mLastY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: down at (100,100) and a move to (90,130) give dx=-10 and dy=30, so the
                // vertical axis wins and canScrollVertically(-1) is checked; at the top that is
                // false, so the parent may intercept. Equal steps, including zero, count as
                // horizontal.
                val dx = ev.x - mLastX
                val dy = ev.y - mLastY
                // A finger moving right scrolls toward the start, so the direction is -dx.
                val canScroll = if (Math.abs(dx) >= Math.abs(dy)) {
                    canScrollHorizontally(if (dx > 0) -1 else 1)
                } else {
                    canScrollVertically(if (dy > 0) -1 else 1)
                }
                parent?.requestDisallowInterceptTouchEvent(canScroll)
                mLastX = ev.x
                mLastY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event is always passed on, so the list's own scrolling is unchanged.
        return super.dispatchTouchEvent(ev)
    }
}
