package com.ximalaya.ting.reactnative.util

import androidx.palette.graphics.Palette

/**
 * The filter added to the palette taken from an image: it lets every colour through, so the
 * palette keeps only what its default filter keeps.
 */
class PaletteFilter : Palette.Filter {
    override fun isAllowed(rgb: Int, hsl: FloatArray): Boolean = true
}
