/*
 * Adapts a custom-action callback into a one-shot flow emitting the raw result Bundle, or failing
 * with BundleException on error.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.channels.trySendBlocking

class FlowCustomActionRawCallback : MediaBrowserCompat.CustomActionCallback(),
    ChannelFlowWithTimeout<Bundle?> by channelFlowWithTimeout() {

    override fun onError(action: String?, extras: Bundle?, data: Bundle?) {
        channel.close(BundleException(data))
    }

    override fun onResult(action: String?, extras: Bundle?, resultData: Bundle?) {
        // On the rendezvous channel this waits until a collector receives the value.
        channel.trySendBlocking(resultData)
        channel.close()
    }

}
