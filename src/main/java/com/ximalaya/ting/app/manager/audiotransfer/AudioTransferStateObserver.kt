/*
 * Callback for receiving each new TransferState from AudioTransferStateObservable.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import androidx.annotation.MainThread

interface AudioTransferStateObserver {
    @MainThread
    fun onAudioTransferStateChanged(state: TransferState)
}
