/*
 * Holds one top-level composable lambda that forwards its modifier, refresh state and Dp argument
 * unchanged to LoadingIndicator.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal val loadingIndicatorContent: @Composable BoxScope.(Modifier, MySwipeRefreshState, Dp) -> Unit = { modifier, s, f -> LoadingIndicator(modifier, s, f) }
