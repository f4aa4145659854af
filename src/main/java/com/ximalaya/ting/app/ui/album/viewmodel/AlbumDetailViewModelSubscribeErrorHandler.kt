package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Accepts the collector and the failure, but writes nothing to the collector and does not rethrow.
 */
internal class AlbumDetailViewModelSubscribeErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Boolean>, throwable: Throwable
    ) {
        // The error is swallowed; nothing is emitted
    }
}
