/*
 * When dragging ends, passes the value currently held in the shared long state to the optional
 * result callback, if one is set.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.MutableLongState

private class SelectedProgressDragEnd(
    val dragResult: ((Long) -> Unit)?,
    private val current: MutableLongState
) : () -> Unit {
	override fun invoke() {
		dragResult?.invoke(current.longValue)
	}
}
