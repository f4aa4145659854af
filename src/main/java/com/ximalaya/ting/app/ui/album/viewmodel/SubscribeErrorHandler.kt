package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Errors are swallowed; nothing is emitted.
private suspend fun FlowCollector<Boolean>.onSubscribeError(e: Throwable) {
}
