/*
 * Snaps each dragged value to a whole multiple of 1000, stores it in the shared state, then calls
 * the optional drag callback.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.MutableLongState
import kotlin.math.roundToLong

private class SelectedProgressDragChange(
    val drag: (() -> Unit)?,
    private val current: MutableLongState
) : (Float) -> Unit {
	override fun invoke(value: Float) {
		// Rounds to the nearest thousand, so 12499.6 becomes 12000 and 12500 becomes 13000.
		current.longValue = (value / 1000f).roundToLong() * 1000
		drag?.invoke()
	}
}
