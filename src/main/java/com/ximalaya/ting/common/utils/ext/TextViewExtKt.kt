/*
 * Sets TextView text from an HTML string, or shows an icon-font glyph from a string resource using
 * a typeface loaded through TypeFaceHelper.
 */
package com.ximalaya.ting.common.utils.ext

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.ximalaya.ting.common.helper.TypeFaceHelper

fun TextView.html(content: String?){
    // A null content leaves the current text untouched.
    if (content != null) {
        text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

}

fun TextView.iconfont(@StringRes resId: Int, fontPath: String = "icon_font.ttf") {
    val iconfont = TypeFaceHelper.get(context, fontPath)
    if (iconfont != null) {
        typeface = iconfont
        setText(resId)
        // Turning off font padding stops the font's extra top and bottom space from being added
        // around the glyph.
        includeFontPadding = false
    } else {
        // If the typeface fails to load, visible placeholder text is shown instead of the glyph.
        text = "icon-font配置错误"
    }
}
