/*
 * Suspending error handler for a nullable String flow collector; its body emits nothing and
 * ignores the throwable.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AlbumDetailViewModelStringErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<String?>, throwable: Throwable
    ) {
    }
}
