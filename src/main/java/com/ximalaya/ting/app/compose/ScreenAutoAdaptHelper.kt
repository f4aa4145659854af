/*
 * Scales Compose dp and sp values by the ratio of a width to smallestDesignWidthDp, with a lower
 * bound for sp. ratio starts at 0, so composeDp and composeSp give zero sizes until
 * setSmallestDesignWidthDp runs.
 */
package com.ximalaya.ting.app.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.therouter.getApplicationContext

// 优先使用指定的最小屏幕宽度计算缩放比例
fun setSmallestDesignWidthDp(defaultDesignWidth: Int) {
    // A non-zero specialSmallestScreenWidthDp wins over the argument. With 0 and an argument of
    // 540, ratio is 540 / 1080 = 0.5, so composeDp(20) gives 10.dp.
    ratio = if (specialSmallestScreenWidthDp != 0) {
        specialSmallestScreenWidthDp / smallestDesignWidthDp
    } else {
        defaultDesignWidth / smallestDesignWidthDp
    }
}

fun composeDp(value: Int): Dp {
    return (value * (scaleRatio)).dp
}

@JvmName("composeDpOf")
fun Int.composeDp(): Dp = composeDp(this)

@JvmName("composeSpOf")
fun Int.composeSp(): TextUnit = composeSp(this)

// sp 也要根据宽度去缩放，但缩放后小于 smallestSp 时，使用 smallestSp 保底
fun composeSp(value: Int): TextUnit {
    val newSp = value * (scaleRatio)
    val finalSp = if (newSp < smallestSp) {
        smallestSp
    } else {
        value * (scaleRatio)
    }
    return finalSp.sp
}

@Suppress("MemberVisibilityCanBePrivate")
const val smallestDesignWidthDp = 1080f
private val scaleRatio
    get() = ratio
var ratio = 0f
var specialSmallestScreenWidthDp = 0

@Suppress("MemberVisibilityCanBePrivate")
var smallestSp: Float = run {
    val dpi: Float = getApplicationContext()?.resources?.displayMetrics?.density ?: 1f
    16f / dpi
}
