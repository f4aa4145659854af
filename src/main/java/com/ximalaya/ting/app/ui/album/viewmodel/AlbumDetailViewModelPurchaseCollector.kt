/*
 * Reloads the album data after logging, once per purchase emission; the emitted string is ignored,
 * even when null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AlbumDetailViewModelPurchaseCollector(
    private val model: AlbumDetailViewModel,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        model.dLog("onPurchaseSuccess, refresh data")
        model.loadData()
    }
}
