/*
 * A ScrollView capped at a maximum height read from the max_height attribute, which is 300dp in
 * pixels when the attribute is absent.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.ext.dp2px

class MaxHeightScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    //最大高度
    private var maxHeight: Int


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, 300.dp2px.toInt())//300dp为默认值
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any parent height spec, exact or not, is swapped for AT_MOST maxHeight. The view
        // therefore wraps its content up to that cap and scrolls beyond it.
        val height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, height)
    }
}
