/*
 * Extensions converting between dp and px, plus a fallback for null or empty text.
 */
package com.ximalaya.ting.common.utils.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/**
 * Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun Context.dp2px(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.px2dp(px: Int) = (px / resources.displayMetrics.density + 0.5f).toInt()

fun View.dp2px(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.px2dp(px: Int) = (px / resources.displayMetrics.density + 0.5f).toInt()

/**
 * Uses the system display metrics, not a Context's.
 */
fun getDp2px(dp: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics
).toFloat()

fun getDp2px(dp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    Resources.getSystem().displayMetrics
)

/**
 * The default is computed only when the receiver is null or empty.
 */
inline fun CharSequence?.getValueOrDefault(defaultValue: () -> CharSequence): CharSequence {
    return if (isNullOrEmpty()) {
        defaultValue()
    } else {
        this
    }
}
