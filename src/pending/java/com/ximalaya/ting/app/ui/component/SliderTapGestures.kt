/*
 * Pointer-input handler for a slider. SliderTapOnPress handles each press, and a tap claims the
 * draggable state and then reports the gesture's end with zero.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SliderTapGestures(
    private val isRtl: Boolean,
    private val maxPx: Float,
    private val pressOffset: MutableState<Float>,
    private val rawOffset: State<Float>,
    private val scope: CoroutineScope,
    private val draggableState: DraggableState,
    private val gestureEndAction: State<(delta: Float) -> Unit>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onPress = SliderTapOnPress(isRtl, maxPx, pressOffset, rawOffset, null), onTap = { offset ->
            scope.launch {
                // The empty block only takes the drag lock at user-input priority, which cancels
                // any drag of equal or lower priority that is still running.
                draggableState.drag(MutatePriority.UserInput) {
                }
                // The callback is read through State when the tap fires, so the latest lambda
                // runs.
                gestureEndAction.value.invoke(0f)
            }
        }, onDoubleTap = null, onLongPress = null)
    }
}
