/*
 * Turns a subscription into a one-shot flow of parent id, children and options; a subscription
 * error closes it with BundleException holding the options.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.channels.trySendBlocking

class FlowSubscriptionCallback : MediaBrowserCompat.SubscriptionCallback(),
    ChannelFlowWithTimeout<Triple<String, List<MediaBrowserCompat.MediaItem>, Bundle>>
    by channelFlowWithTimeout() {

    override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>, options: Bundle) {
        channel.trySendBlocking(Triple(parentId, children, options))
        // Closing after the first load means later child updates are not delivered.
        channel.close()
    }

    override fun onError(parentId: String, options: Bundle) {
        channel.close(BundleException(options))
    }
}
