/*
 * Adapts a custom-action callback into a one-shot flow of result code and string list, failing
 * with BundleException carrying the error data.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.channels.trySendBlocking

class FlowCustomActionStringArrayListCallback : MediaBrowserCompat.CustomActionCallback(),
    ChannelFlowWithTimeout<Pair<Int, ArrayList<String>?>> by channelFlowWithTimeout() {

    override fun onError(action: String?, extras: Bundle?, data: Bundle?) {
        channel.close(BundleException(data))
    }

    override fun onResult(action: String?, extras: Bundle?, resultData: Bundle?) {
        // A null resultData gives code -1 and a null list; a missing code key gives 0.
        val code = resultData?.getInt("xm_err_code") ?: -1
        val list = resultData?.getStringArrayList("xm_data")
        channel.trySendBlocking(code to list)
        channel.close()
    }

}
