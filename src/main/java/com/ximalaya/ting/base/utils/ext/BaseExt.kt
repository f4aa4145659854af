/*
 * Converts density-independent pixels to pixels using the system display metrics. It also offers
 * guards that run a block only when every argument is non-null (or, for two strings, non-blank),
 * returning the block's result or null otherwise.
 */
package com.ximalaya.ting.base.utils.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * Reads density from Resources.getSystem(), so the result follows the device display density; for
 * example, 8.dp2px is 16f at density 2.
 */
val Int.dp2px: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

internal inline fun <reified T1 : Any, reified T2: Any, R: Any> notNull(
    p1: T1?, p2: T2?, block: (T1, T2) -> R
): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

internal fun <R: Any> notNullAll(vararg args: Any?, block: () -> R): R? {
    // Compares the count of non-null arguments with the total, so a call with no arguments still
    // runs the block.
    return if (args.filterNotNull().size == args.size) block() else null
}

/**
 * The isNullOrBlank checks let s1 and s2 be smart-cast to String; an empty or whitespace-only
 * string is rejected the same as null.
 */
internal fun <R: Any> notNullOrBlack(s1: String?, s2: String?, block: (String, String) -> R): R? {
    return if (s1.isNullOrBlank() || s2.isNullOrBlank()) null else block(s1, s2)
}

internal inline fun <reified T1: Any, reified T2: Any, reified T3: Any, R: Any> notNull(
    p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R
): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1,p2,p3) else null
}

internal inline fun <reified T1: Any, reified T2: Any, reified T3: Any, reified T4: Any, R: Any> notNull(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?,
    block: (T1, T2, T3, T4) -> R,
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) {
        block(p1,p2,p3,p4)
    } else {
        null
    }
}

internal inline fun <
        reified T1: Any, reified T2: Any, reified T3: Any, reified T4: Any, reified T5: Any,
        R: Any
        > notNull(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R,
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
        block(p1,p2,p3,p4,p5)
    } else {
        null
    }
}
