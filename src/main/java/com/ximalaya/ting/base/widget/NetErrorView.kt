/*
 * A clickable frame holding the error layout. It sets no click listener itself, so a click does
 * nothing until the page attaches one.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ximalaya.ting.base.databinding.ViewNetErrorBinding

/**
 * 网络错误提示，点击由页面设置的监听重试
 */
class NetErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        ViewNetErrorBinding.inflate(LayoutInflater.from(context), this)
        // Clickable, so touches on the error view do not reach the content below.
        isClickable = true
    }
}
