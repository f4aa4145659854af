/*
 * Receives player status callbacks and reacts only to media session extras changes. Each changed
 * extras bundle is logged key by key, passed to AudioTransferStateObservable, and then turned into
 * a TransferState. That state becomes a visibility event for the React Native fragment of the
 * current activity. The other callbacks only defer to the interface defaults.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.facebook.react.bridge.Arguments
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.reactnative.IRNFragment
import com.ximalaya.ting.sdk.service.IPlayerStatusListener

class MediaSessionExtrasChangedListener : IPlayerStatusListener {

    companion object {
        private const val TAG = "MediaSessionExtrasChanged"
    }

    /**
     * Returns true for TRANSFERRING, DEVICE_AVAILABLE and POOR_NETWORK. UNKNOWN returns false,
     * which sends isVisible false.
     */
    private fun checkTransferAvailable(transferState: TransferState): Boolean {
        return transferState.type == TransferState.State.TRANSFERRING
                || transferState.type == TransferState.State.DEVICE_AVAILABLE
                || transferState.type == TransferState.State.POOR_NETWORK
    }

    private fun sendRNEvent(extras: Bundle?) {
        val transferState = AudioTransferStateObservable.makeTransferState(extras)
        val available = checkTransferAvailable(transferState)
        // The fragment is looked up by the tag "reactFragment" in the current activity. If there
        // is no activity, the activity is not a BaseActivity, or no fragment has that tag, the
        // chain yields null. The type check below then returns without sending anything.
        val fragment = (ActivityStackManager.getInstance()
            .currentActivity as? BaseActivity)?.supportFragmentManager
            ?.findFragmentByTag("reactFragment")
        if(fragment !is IRNFragment) {
            return
        }
        XMLog.d(TAG, "sendRNEvent: audioTransferComponentVisibility -> $available")

        val params = Arguments.createMap()
        params.putBoolean("isVisible", available)
        // Passes false, so a TRANSFERRING state uses the non-portrait branch of getDisplayMessage.
        params.putString("displayMessage", transferState.getDisplayMessage(false))
        params.putBoolean(
            "isTransferring",
            transferState.type == TransferState.State.TRANSFERRING)

        fragment.sendEvent(
            "audioTransferComponentVisibility",
            params
        )
    }

    override fun onExtrasChanged(extras: Bundle?) {
        super.onExtrasChanged(extras)
        XMLog.d(TAG, "onExtrasChanged：")
        // Null extras skip this logging, but the null bundle is still forwarded to the observers
        // and to sendRNEvent.
        extras?.keySet()?.forEach {
            XMLog.d(TAG, "onExtrasChanged: key = $it, value = ${extras.get(it)}")
        }
        // Observers are notified before the React Native event is attempted, so they are updated
        // even when no matching fragment is on screen.
        AudioTransferStateObservable.notifyObservers(extras)
        sendRNEvent(extras)
    }

    override fun onMediaInfoChanged(mediaInfo: MediaMetadataCompat?) {
        super.onMediaInfoChanged(mediaInfo)
    }

    override fun onPlayListChanged() {
        super.onPlayListChanged()
    }

    override fun onPlayModeChanged() {
        super.onPlayModeChanged()
    }

    override fun onPlayRepeatedModeChanged() {
        super.onPlayRepeatedModeChanged()
    }

    override fun onPlayStatusChanged() {
        super.onPlayStatusChanged()
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        super.onSessionEvent(event, extras)
    }

    override fun onPlayStatusChanged(state: PlaybackStateCompat) {
        super.onPlayStatusChanged(state)
    }
}
