/*
 * A text view that draws its characters with the icon font from assets, so glyph code points in
 * its text appear as icons.
 */
package com.ximalaya.ting.common.view.virtualview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ximalaya.ting.common.helper.TypeFaceHelper

/**
 * 使用 assets 中 icon_font.ttf 显示图标字符的 TextView
 */
class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // If the font cannot be loaded, the default typeface stays. Turning off font padding keeps
        // the icon glyphs vertically tight.
        TypeFaceHelper[context, "icon_font.ttf"]?.let { typeface = it }
        includeFontPadding = false
    }
}
