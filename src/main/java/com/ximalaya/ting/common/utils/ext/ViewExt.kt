/*
 * Small View helpers for visibility, enabled state, click listeners and margins, plus a Bundle
 * reader for parcelables that works across API levels. Each helper sets the matching View property
 * directly.
 */
package com.ximalaya.ting.common.utils.ext

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Only VISIBLE counts. INVISIBLE and GONE both give false, and the parents' visibility is not
 * checked.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * true 显示，false 隐藏（GONE）
 */
fun View.toggleVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * 启用自身及全部子 View
 */
fun View.enableView() {
    // Recurses through every descendant, so nested groups are enabled at every depth.
    isEnabled = true
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).enableView()
        }
    }
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.longClick(action: (View) -> Boolean) {
    setOnLongClickListener { action(it) }
}

/**
 * 设置外边距，传 null 的一边保持不变；LayoutParams 不是 MarginLayoutParams 时不做处理
 */
fun View.margin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // A view with no layout params, or with params that carry no margins, is left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    // Assigning the params back goes through setLayoutParams, which requests a layout so the new
    // margins take effect.
    layoutParams = params
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    // API 33 and up use the typed getter. Older versions use the untyped call, whose result is not
    // checked against clazz.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}
