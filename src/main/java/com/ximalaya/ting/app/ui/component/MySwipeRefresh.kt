package com.ximalaya.ting.app.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * State of a pull-to-refresh / pull-to-load-more list: loadState 0 idle, 1 refreshing (pulled at
 * the top), 2 loading more (pulled at the bottom); indicatorOffset is how far the list is pulled.
 */
class MySwipeRefreshState(loadState: Int) {
    private val offset = Animatable(0f)
    private val mutatorMutex = MutatorMutex()

    var loadState by mutableIntStateOf(loadState)
    var swipeInProgress by mutableStateOf(false)

    /** Which end the last pull was at: 1 top, 2 bottom. */
    var pullType by mutableIntStateOf(0)
        private set

    val indicatorOffset: Float get() = offset.value

    /** Moves the indicator by delta while pulling at the given end, up to trigger past the end. */
    suspend fun dispatchScrollDelta(delta: Float, type: Int, trigger: Float) {
        mutatorMutex.mutate {
            pullType = type
            offset.snapTo((offset.value + delta).coerceIn(-trigger, trigger))
        }
    }

    /** Brings the indicator back to rest. */
    suspend fun animateOffsetTo(target: Float) {
        mutatorMutex.mutate { offset.animateTo(target) }
    }
}

@Composable
fun rememberMySwipeRefreshState(loadState: Int): MySwipeRefreshState = remember { MySwipeRefreshState(loadState) }

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its bottom:
 * the content gets the modifier that moves it with the pull; the indicator shows at the pulled end.
 */
@Composable
fun MySwipeRefresh(
    state: MySwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    indicatorHeight: Dp = 50.dp,
    indicator: @Composable BoxScope.(Modifier, MySwipeRefreshState, Dp) -> Unit = loadingIndicatorSampleContent,
    content: @Composable (Modifier) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val updatedOnRefresh by rememberUpdatedState(onRefresh)
    val updatedOnLoadMore by rememberUpdatedState(onLoadMore)
    val heightPx = with(LocalDensity.current) { indicatorHeight.toPx() }
    // back to rest once the finger is up and nothing loads
    LaunchedEffect(state.swipeInProgress, state.loadState) {
        if (!state.swipeInProgress && state.loadState == 0) {
            state.animateOffsetTo(0f)
        }
    }
    val connection = remember(state, coroutineScope) {
        SwipeRefreshNestedScrollConnection(state, coroutineScope, { updatedOnRefresh() }, { updatedOnLoadMore() })
    }.apply {
        this.refreshEnabled = refreshEnabled
        this.loadMoreEnabled = loadMoreEnabled
        this.refreshTrigger = heightPx * 2
        this.indicatorHeight = heightPx
    }
    Box(modifier.nestedScroll(connection)) {
        content(Modifier.offset { IntOffset(0, state.indicatorOffset.roundToInt()) })
        val top = state.pullType != 2
        indicator(
            Modifier
                .align(if (top) Alignment.TopCenter else Alignment.BottomCenter)
                .fillMaxWidth()
                .height(indicatorHeight),
            state,
            indicatorHeight
        )
    }
}

/** The default indicator: a spinner while pulled or loading. */
@Composable
fun LoadingIndicatorSample(modifier: Modifier, state: MySwipeRefreshState, height: Dp) {
    Box(modifier, contentAlignment = Alignment.Center) {
        AnimatedVisibility(visible = state.swipeInProgress || state.loadState != 0, content = progressIndicatorContent)
    }
}

/** The player list's indicator: a small white spinner while a page loads. */
@Composable
fun LoadingIndicator(modifier: Modifier, state: MySwipeRefreshState, height: Dp) {
    Box(modifier, contentAlignment = Alignment.Center) {
        if (state.swipeInProgress || state.loadState != 0) {
            CircularProgressIndicator(Modifier.size(height / 2), color = Color.White)
        }
    }
}
