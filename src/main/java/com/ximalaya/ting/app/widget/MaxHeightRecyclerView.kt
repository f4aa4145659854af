/*
 * A RecyclerView whose height never exceeds a maximum read from the rv_max_height attribute, which
 * defaults to 300dp converted to pixels.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.ext.dp2px

class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    //最大高度
    private var maxHeight: Int


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_rv_max_height, 300.dp2px.toInt())//300dp为默认值
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced rather than combined. The list is measured as
        // wrap-content capped at maxHeight, even when the parent offers an exact or larger height.
        val height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, height)
    }

}
