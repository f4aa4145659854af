/*
 * On any error, reports a failed result for the subscribe action through the model; nothing is
 * emitted.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Pair<Int, Bundle>>.onSubscribeResultError(
    e: Throwable,
    model: AlbumDetailViewModel,
    subscribe: Boolean
) {
    model.showSubscribeResult(subscribe, false)
}
