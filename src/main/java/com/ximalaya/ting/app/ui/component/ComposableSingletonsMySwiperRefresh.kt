/*
 * Keeps two composable lambdas as top-level values, so each is built once and can be passed into
 * swipe-refresh indicator slots.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal val progressIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = { CircularProgressIndicator() }

/**
 * Passes its three arguments unchanged, in order, to LoadingIndicatorSample.
 */
internal val loadingIndicatorSampleContent: @Composable BoxScope.(Modifier, MySwipeRefreshState, Dp) -> Unit = { modifier, s, f -> LoadingIndicatorSample(modifier, s, f) }
