/*
 * Loads the bundled Source Han font files from assets by numeric weight and caches each Typeface
 * in a SparseArray keyed by the requested weight, so a weight is read from assets only once after
 * it first succeeds.
 */
package com.ximalaya.ting.app.manager

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray

object FontManager {
    const val WEIGHT_REGULAR = 400
    const val WEIGHT_MEDIUM = 500
    const val WEIGHT_BOLD = 700

    private const val FONT_PATH_REGULAR = "fonts/source_hans_regular.ttf"
    private const val FONT_PATH_MEDIUM = "fonts/source_hans_medium.ttf"
    private const val FONT_PATH_BOLD = "fonts/source_hans_bold.ttf"

    private val typefaceCache = SparseArray<Typeface>()

    fun getTypeface(context: Context, weight: Int): Typeface? {
        var typeface = typefaceCache[weight]

        if (typeface == null) {
            try {
                // Unknown weights fall back to the regular file but are cached under their own
                // key, so 600 loads the regular font and stores it under 600.
                val fontPath = when (weight) {
                    WEIGHT_REGULAR -> FONT_PATH_REGULAR
                    WEIGHT_MEDIUM -> FONT_PATH_MEDIUM
                    WEIGHT_BOLD -> FONT_PATH_BOLD
                    else -> FONT_PATH_REGULAR
                }

                typeface = Typeface.createFromAsset(context.assets, fontPath)
                if (typeface != null) {
                    typefaceCache.put(weight, typeface)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return typeface
    }
}
