/*
 * Turns device routing extras into a TransferState and passes it to registered observers.
 * Observers are held in a copy-on-write list. notifyObservers builds one state per call and
 * delivers it to each observer in turn, catching each observer's exceptions.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.os.Bundle
import androidx.annotation.MainThread
import com.ximalaya.ting.android.car.sdk.XmConstants
import java.util.concurrent.CopyOnWriteArrayList

object AudioTransferStateObservable {

    private val observers = CopyOnWriteArrayList<AudioTransferStateObserver>()

    @MainThread
    fun addObserver(observer: AudioTransferStateObserver): Boolean {
        // Duplicates are rejected with false, so an observer is called at most once per
        // notification.
        return if (!observers.contains(observer)) {
            observers.add(observer)
        } else {
            false
        }
    }

    @MainThread
    fun removeObserver(observer: AudioTransferStateObserver): Boolean {
        return observers.remove(observer)
    }

    @MainThread
    fun clearObservers() {
        observers.clear()
    }

    /**
     * This flag is set while a notification runs. A nested notifyObservers call from inside an
     * observer returns at once, and its extras are dropped.
     */
    @Volatile
    private var isNotifying = false

    fun makeTransferState(extras: Bundle?): TransferState {
        val rawProtocolState = extras?.getInt("device_routing_protocol_state")
        val rawBusinessState = extras?.getInt("device_routing_business_state")
        val deviceName = extras?.getString("device_routing_paired_device_name")

        // Order matters: the no-network case must be tested before plain state 3. Business state 3
        // with protocol NO_NETWORK gives POOR_NETWORK, while 3 with any other protocol gives
        // TRANSFERRING. Business state 1 gives DEVICE_AVAILABLE. Null extras, or missing keys
        // (getInt gives 0), give UNKNOWN.
        val state = when {
            rawBusinessState == 1 ->
                TransferState.State.DEVICE_AVAILABLE

            rawBusinessState == 3 &&
                    rawProtocolState == XmConstants.DEVICE_ROUTING_PROTOCOL_STATE_NO_NETWORK ->
                TransferState.State.POOR_NETWORK

            rawBusinessState == 3 ->
                TransferState.State.TRANSFERRING

            else -> TransferState.State.UNKNOWN
        }

        return TransferState.buildTransferState(state, deviceName)
    }

    @MainThread
    fun notifyObservers(extras: Bundle?) {
        if (isNotifying) return

        try {
            isNotifying = true

            val transferState = makeTransferState(extras)

            observers.forEach { observer ->
                try {
                    observer.onAudioTransferStateChanged(transferState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } finally {
            isNotifying = false
        }
    }
}
