/*
 * Lets React Native query and act on the audio transfer state published in the media controller's
 * extras. Both entry points rebuild a TransferState from those extras through
 * AudioTransferStateObservable on every call, so the module holds no state and always reads the
 * latest extras. One call reports whether the transfer component should show, along with its
 * message. The other opens a native dialog on the current activity for the states that have one.
 */
package com.ximalaya.reactnative.module

import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeAudioTransferSpec
import com.ximalaya.ting.app.manager.audiotransfer.AudioTransferDialog
import com.ximalaya.ting.app.manager.audiotransfer.AudioTransferStateObservable
import com.ximalaya.ting.app.manager.audiotransfer.TransferState
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK

class NativeAudioTransferModule(reactContext: ReactApplicationContext) :
    NativeAudioTransferSpec(reactContext) {

    private val TAG = "NativeAudioTransferModule"

    override fun checkTransferComponentVisibility(promise: Promise) {
        val mediaSessionController = CarSDK.getInstance().mediaController
        // With no controller, null extras are passed in and the resulting state is read as usual.
        val transferState = AudioTransferStateObservable.makeTransferState(mediaSessionController?.extras)

        // Visible for the transferring, device-available and poor-network states; any other state
        // hides the component.
        val isVisible = transferState.type == TransferState.State.TRANSFERRING ||
                transferState.type == TransferState.State.DEVICE_AVAILABLE ||
                transferState.type == TransferState.State.POOR_NETWORK

        val resultData = Arguments.createMap()
        resultData.putBoolean("isVisible", isVisible)
        resultData.putString("displayMessage", transferState.getDisplayMessage())
        resultData.putBoolean("isTransferring", transferState.type == TransferState.State.TRANSFERRING)

        promise.resolve(resultData)
    }

    override fun showTransferDialog() {
        XMLog.d(TAG, "showTransferDialog")

        val mediaSessionController = CarSDK.getInstance().mediaController
        val transferState = AudioTransferStateObservable.makeTransferState(mediaSessionController?.extras)

        // DEVICE_AVAILABLE opens the dialog with isSyncing false and TRANSFERRING with isSyncing
        // true; POOR_NETWORK shows nothing even though the component is visible for it.
        when (transferState.type) {
            TransferState.State.DEVICE_AVAILABLE -> showAudioTransferDialog(transferState, false)
            TransferState.State.TRANSFERRING -> showAudioTransferDialog(transferState, true)
            else -> {
                // No action needed for other states
            }
        }
    }

    private fun showAudioTransferDialog(transferState: TransferState, isSyncing: Boolean) {
        XMLog.d(TAG, "showAudioTransferDialog -> $isSyncing")
        try {
            // The top activity must be a FragmentActivity; otherwise the cast yields null and no
            // dialog is shown.
            val ativity = (ActivityStackManager.getInstance().currentActivity as? FragmentActivity)?.supportFragmentManager
            ativity?.let { fragmentManager ->
                AudioTransferDialog.newInstance(
                    transferState.deviceName ?: "",
                    isSyncing
                ).show(fragmentManager, "AudioTransferDialog")
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "showAudioTransferDialog -> ${e.message}")
        }
    }
}
