/*
 * Holds one shared composable lambda that renders PlayerContentView.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.compose.runtime.Composable

object ComposableSingletonsPlayerActivity {
    internal val playerContent: @Composable () -> Unit = {
        PlayerContentView()
    }
}
