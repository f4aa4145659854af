/*
 * Reacts to a stream of login states by reloading album data on later true values, sharing
 * initState with its creator through a Ref.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class AlbumDetailViewModelLoginCollector(
    private val initState: Ref.ObjectRef<Boolean?>,
    private val model: AlbumDetailViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The first value only records the initial login state
        if (initState.element == null) {
            initState.element = value
        } else if (value) {
            model.dLog("onLogin, refresh data:${model.albumMediaId}")
            model.loadData()
        }
    }
}
