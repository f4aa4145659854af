/*
 * Shows text in a number font that TypeFaceHelper loads from the assets path below. The font is
 * applied once, when the view is built.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ximalaya.ting.common.helper.TypeFaceHelper

class CarNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = TypeFaceHelper.get(context, "fonts/xmly_number.otf")
    }
}
