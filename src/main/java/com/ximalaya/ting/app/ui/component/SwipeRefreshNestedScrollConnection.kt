/*
 * Turns vertical drags that a scrolling child leaves unused at its edges into movement of a
 * refresh or load-more indicator held in MySwipeRefreshState. onPostScroll marks the top or bottom
 * edge when leftover drag appears. onPreScroll then takes drags heading back toward rest before
 * the child scrolls, and both route through onScroll. onPreFling fires onRefresh or onLoadMore
 * once the indicator has passed indicatorHeight, and onPostFling clears the edge flags. Nothing is
 * taken while loadState is nonzero.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.roundToInt

internal class SwipeRefreshNestedScrollConnection(
    private val state: MySwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
    private val onLoadMore: () -> Unit
) : NestedScrollConnection {

    /**
     * Which edge the current gesture pulls; these stay set until onPostFling resets them.
     */
    private var isTop: Boolean = false
    private var isBottom: Boolean = false

    var refreshEnabled: Boolean = false
    var loadMoreEnabled: Boolean = false
    var refreshTrigger: Float = 100f
    var indicatorHeight: Float = 20f


    // Moves the indicator by half of the drag and reports the part of the scroll it consumed.
    private fun onScroll(available: Offset): Offset {
        if (!isBottom && !isTop) {
            return Offset.Zero
        }

        when {
            available.y > 0 && isTop -> state.swipeInProgress = true
            available.y < 0 && isBottom -> state.swipeInProgress = true
            state.indicatorOffset.roundToInt() == 0 -> state.swipeInProgress = false
        }

        val newOffset = state.indicatorOffset + (available.y * 0.5f)
        // The indicator may not cross its rest position: top pulls stay at or above zero and
        // bottom pulls at or below zero.
        val coercedOffset = if (isTop) newOffset.coerceAtLeast(0f) else newOffset.coerceAtMost(0f)
        val dragConsumed = coercedOffset - state.indicatorOffset
        // Moves under half a pixel consume nothing, leaving the whole drag to the child.
        return if (abs(dragConsumed) >= 0.5f) {
            coroutineScope.launch {
                state.dispatchScrollDelta(dragConsumed, if (isTop) 1 else 2, refreshTrigger)
            }
            // The indicator moved half the drag, so twice its movement is reported as used. With
            // offset 10, a drag of -30 and isTop, the offset stops at 0, dragConsumed is -10, and
            // -20 is reported used.
            val consumedY = dragConsumed / 0.5f
            Offset(0f, consumedY)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        isTop = false
        isBottom = false
        return Velocity.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (!refreshEnabled && !loadMoreEnabled)  {
            return Offset.Zero
        }

        if (state.loadState != 0) {
            return Offset.Zero
        }

        if (source == NestedScrollSource.Drag) {
            // Leftover upward drag sets isBottom, and leftover downward drag sets isTop.
            if (available.y < 0f && loadMoreEnabled) {
                if (!isBottom) isBottom = true
                if (isBottom) return onScroll(available)
            }
            if (available.y > 0f && refreshEnabled) {
                if (!isTop) isTop = true
                if (isTop) return onScroll(available)
            }
        }

        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // The offset is compared by absolute value because bottom pulls make it negative.
        if (state.loadState == 0 && abs(state.indicatorOffset) >= indicatorHeight) {
            if (isTop) {
                onRefresh()
            } else if (isBottom) {
                onLoadMore()
            }
        }

        state.swipeInProgress = false
        return Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!refreshEnabled && !loadMoreEnabled)  {
            return Offset.Zero
        }

        if (state.loadState != 0) {
            return Offset.Zero
        }

        return if (source == NestedScrollSource.Drag && available.y > 0 && isBottom) {
            onScroll(available)
        } else if (source == NestedScrollSource.Drag && available.y < 0 && isTop) {
            onScroll(available)
        } else {
            Offset.Zero
        }
    }
}
