/*
 * Resolves a possibly null font family name to a typeface, or null.
 */
package com.facebook.react.views.text

import android.graphics.Typeface

interface ICustomFontProvider {
    fun getTypeface(fontFamilyName: String?): Typeface?
}
