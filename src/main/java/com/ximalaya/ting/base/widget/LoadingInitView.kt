/*
 * Inflates its layout directly into itself and exposes loading(), which toggles only the progress
 * bar; the page controls the visibility of the frame itself.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ximalaya.ting.base.databinding.ViewInitLoadingBinding

/**
 * 页面首次加载时覆盖整个内容区的 loading
 */
class LoadingInitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = ViewInitLoadingBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Clickable, so touches stop here instead of reaching the content below.
        isClickable = true
    }

    fun loading(show: Boolean) {
        mBinding.pbLoading.visibility = if (show) View.VISIBLE else View.GONE
    }
}
