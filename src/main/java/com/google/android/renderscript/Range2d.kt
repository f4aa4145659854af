/*
 * Holds start and end bounds on X and Y, each defaulting to zero.
 */
package com.google.android.renderscript

public data class Range2d(
    public final val startX: Int = 0,
    public final val endX: Int = 0,
    public final val startY: Int = 0,
    public final val endY: Int = 0
)
