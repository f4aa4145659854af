/*
 * Scrolls a lazy list to the queue item at currentIndex inside the given coroutine scope, then
 * clears showDot; the visible range is read before the coroutine is launched.
 */
package com.ximalaya.ting.app.ui.component

import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayListScrollToCurrent(
    private val scrollState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val list: List<MediaSessionCompat.QueueItem>,
    private val currentIndex: MutableIntState,
    private val showDot: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Falls back to 0 when nothing is laid out, so any in-range index then scrolls exactly to
        // itself.
        val visibleLastIndex = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        coroutineScope.launch {
            val size = list.size
            // An index outside the list ends the coroutine and leaves both the scroll position and
            // showDot unchanged.
            if (currentIndex.value < 0 || currentIndex.value >= size) {
                return@launch
            }
            // Keep one item above the current one visible unless it is the first item or lies past the visible range
            val scrollTarget = if (currentIndex.value == 0 || currentIndex.value >= visibleLastIndex) {
                currentIndex.value
            } else {
                currentIndex.value - 1
            }
            // For example, current index 5 with last visible index 8 scrolls to 4, while current
            // index 9 scrolls to 9.
            scrollState.scrollToItem(scrollTarget)
            showDot.value = false
        }
    }

}
