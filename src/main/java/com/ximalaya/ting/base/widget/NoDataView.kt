/*
 * A full-size placeholder shown when there is no data. It inflates the no-data layout into itself
 * and lets callers change the picture it shows.
 */
package com.ximalaya.ting.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ximalaya.ting.base.databinding.ViewNoDataBinding

/**
 * 无数据时的提示
 */
class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views directly under this FrameLayout.
     */
    private val mBinding = ViewNoDataBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Because the view is clickable, it takes the touches itself, so taps do not reach views
        // underneath it while it is shown.
        isClickable = true
    }

    /**
     * 设置无数据提示图
     */
    fun setNoDataView(@DrawableRes resid: Int) {
        mBinding.ivNoData.setImageResource(resid)
    }
}
