/*
 * Clears skipToRecommend; its body matches ClearSkipToRecommend and takes the same kind of
 * MutableState.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.MutableState

internal class SkipRecommendHide(private val skipToRecommend: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        skipToRecommend.value = false
    }
}
