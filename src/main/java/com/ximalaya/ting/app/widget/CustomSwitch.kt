package com.ximalaya.ting.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

/**
 * attrs has no default value, so only the (context, attrs) and full constructors are generated.
 */
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Switch(context, attrs, defStyleAttr) {


    private var mOnClickLister: View.OnClickListener? = null

    /**
     * Touches never reach Switch, so the switch never toggles itself. The stored click listener
     * runs on every ACTION_UP, even one outside the view, and the caller is expected to change the
     * checked state.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_UP) {
                if (mOnClickLister != null) {
                    mOnClickLister?.onClick(this)
                }
            }
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true
    }

    /**
     * 忽略开关状态变化监听，状态变化只通过点击监听处理
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {

    }

    /**
     * 点击事件
     * 保存监听器，在手指抬起时触发
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        mOnClickLister = listener
    }
}
