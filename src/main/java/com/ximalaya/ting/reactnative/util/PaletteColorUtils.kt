package com.ximalaya.ting.reactnative.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * Colour values handed to JS.
 */
object PaletteColorUtils {
    /**
     * An HSL colour as JS reads it: {h, s, l}, with h in degrees and s and l from 0 to 1.
     */
    @JvmStatic
    fun hslToMap(hsl: FloatArray): WritableMap {
        val map = Arguments.createMap()
        map.putDouble("h", hsl[0].toDouble())
        map.putDouble("s", hsl[1].toDouble())
        map.putDouble("l", hsl[2].toDouble())
        return map
    }
}
