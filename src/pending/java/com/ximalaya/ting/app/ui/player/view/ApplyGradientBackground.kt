/*
 * Paints the player background on the main thread from one ARGB color: a solid fill, then two
 * top-to-bottom gradient shadows. The shadows use that color's RGB channels at alpha 178 and at
 * alpha 0. Each view is set only while the fragment's binding and that view are non-null.
 */
package com.ximalaya.ting.app.ui.player.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.internal.toHexString

internal suspend fun applyGradientBackground(fragment: PlayerFragment, colorInt: Int) {
    withContext(Dispatchers.Main) {
        fragment.binding?.viewBackground?.run {
            background = ColorDrawable(colorInt)
        }

        // Same RGB as colorInt with alpha 0, a fully transparent stop; masking with 0xFF keeps
        // each channel in 0..255, so abs never changes it.
        val gradientColorInt1 = Color.argb(
            0,
            abs(colorInt shr 16 and 0xFF),
            abs(colorInt shr 8 and 0xFF),
            abs(colorInt and 0xFF)
        )
        val gradientColorInt2 = Color.argb(
            178,
            abs(colorInt shr 16 and 0xFF),
            abs(colorInt shr 8 and 0xFF),
            abs(colorInt and 0xFF)
        )
        // toHexString drops leading zeros, so the length is 8 only when alpha is at least 0x10,
        // e.g. 0xFF112233 gives ff112233. Both branches yield the same three stops: colorInt, then
        // alpha 178, then alpha 0.
        val colorHex = colorInt.toHexString()
        val gradientArray = if (colorHex.length == 8) {
            // 取a后六位 再取前两位即rgb中的r
            val r = (colorInt and 0x00FFFFFF) shr 16 and 0x000000FF
            val g = (colorInt and 0x00FFFFFF) shr 8 and 0x000000FF
            val b = (colorInt and 0x00FFFFFF) shr 0 and 0x000000FF
            intArrayOf(
                colorInt,// 默认颜色,
                Color.argb(
                    178,
                    abs(r),
                    abs(g),
                    abs(b)
                ),
                Color.argb(
                    0,
                    abs(r),
                    abs(g),
                    abs(b)
                )
            )
        } else {
            intArrayOf(
                colorInt,
                gradientColorInt2,
                gradientColorInt1
            )
        }

        // 创建渐变色
        val bg2 = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientArray
        )
        bg2.shape = GradientDrawable.RECTANGLE
        fragment.binding?.vSpatialUpShadow?.run {
            background = bg2
        }

        // The lower shadow runs from transparent at the top to the solid color at the bottom, the
        // reverse of the upper shadow's fade.
        val bg3 = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                gradientColorInt1,
                colorInt
            )
        )
        bg3.shape = GradientDrawable.RECTANGLE
        fragment.binding?.vSpatialDownShadow?.run {
            background = bg3
        }
    }
}
