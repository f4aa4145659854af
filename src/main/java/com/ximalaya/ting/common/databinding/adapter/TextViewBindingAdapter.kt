/*
 * Binds HTML text and icon-font glyphs to TextViews. The two icon-font adapters share attribute
 * names and differ only in whether the glyph arrives as a string or a string resource id. Each one
 * looks up a typeface by font path, using icon_font.ttf when no path is given, and shows a fixed
 * error text when no typeface is found.
 */
package com.ximalaya.ting.common.databinding.adapter

import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter

import com.ximalaya.ting.common.helper.TypeFaceHelper
import com.ximalaya.ting.common.utils.ext.html

import kotlin.jvm.JvmStatic

object TextViewBindingAdapter {

    @BindingAdapter("x_html")
    @JvmStatic
    fun loadHtml(textView: TextView?, content: String?) {
        // A null TextView is skipped, and a null content is passed to html as it is.
        textView?.html(content)
    }

    @BindingAdapter(value = ["x_iconFont", "x_iconFontPath"], requireAll = false)
    @JvmStatic
    fun loadIconFont(textView: TextView?, iconFont: String, fontPath: String?) {
        // A null typeface from TypeFaceHelper leads to the run branch, which replaces the text
        // with the error message and leaves the typeface unchanged.
        textView?.let { text ->
            TypeFaceHelper[text.context, fontPath ?: "icon_font.ttf"]?.let {
                text.typeface = it
                text.text = iconFont
                text.includeFontPadding = false
            } ?: kotlin.run { text.text = "icon-font配置错误" }
        }
    }

    /**
     * Same flow as the String version, but setText(resId) resolves the glyph from resources.
     */
    @JvmStatic
    @BindingAdapter(value = ["x_iconFont", "x_iconFontPath"], requireAll = false)
    fun loadIconFont(textView: TextView?, @StringRes resId: Int, fontPath: String?) {
        textView?.let { text ->
            TypeFaceHelper[text.context, fontPath ?: "icon_font.ttf"]?.let {
                text.typeface = it
                text.setText(resId)
                text.includeFontPadding = false
            } ?: kotlin.run { text.text = "icon-font配置错误" }
        }
    }
}
