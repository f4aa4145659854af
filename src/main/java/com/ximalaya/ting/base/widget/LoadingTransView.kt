/*
 * Inflates its layout directly into itself and exposes loading(), which toggles only the progress
 * bar; the page sets the visibility of the frame itself.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ximalaya.ting.base.databinding.ViewTransLoadingBinding

/**
 * 透明背景的 loading，显示时内容仍可见但不可点击
 */
class LoadingTransView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = ViewTransLoadingBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Clickable, so touches are consumed here and do not reach the content underneath.
        isClickable = true
    }

    fun loading(show: Boolean) {
        mBinding.pbLoading.visibility = if (show) View.VISIBLE else View.GONE
    }
}
