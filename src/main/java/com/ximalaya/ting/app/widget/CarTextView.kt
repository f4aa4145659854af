/*
 * Text view whose typeface comes from FontManager according to a numeric weight. The weight is
 * read from the textWeight XML attribute at construction, and it can be changed later through
 * setTextWeight or its bold, medium and regular shortcuts.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.manager.FontManager

class CarTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        attrs?.let { initAttributes(it) }
    }

    private fun initAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CarTextView)
        try {
            // When the attribute is absent, 400 is used, the same value that setRegular passes.
            val weight = ta.getInt(R.styleable.CarTextView_textWeight, 400)
            setTextWeight(weight)
        } finally {
            ta.recycle()
        }
    }

    fun setBold() = setTextWeight(700)

    fun setMedium() = setTextWeight(500)

    fun setRegular() = setTextWeight(400)

    fun setTextWeight(weight: Int) {
        // If FontManager has no typeface for this weight, the current typeface is left unchanged.
        val tf = FontManager.getTypeface(context, weight) ?: return
        typeface = tf
    }
}
