/*
 * A no-argument callback that turns the shared skipToRecommend flag off when invoked.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.MutableState

internal class ClearSkipToRecommend(private val skipToRecommend: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        skipToRecommend.value = false
    }

}
