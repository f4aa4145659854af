package app.playback

import com.ximalaya.pubsubsdk.constants.PubSubConnStatus

/**
 * A PubSubClient connection-status listener (PubSubClient.listeners): told each status change
 * with its message (ConnStatusNotifier, logout); DeviceRoutingProtocol implements it.
 */
interface ImPushEvent {
    fun onConnStatusChanged(status: PubSubConnStatus, msg: String?)
}
