/*
 * Adapts a custom-action callback into a one-shot flow of result code and nested data bundle;
 * errors close the flow with BundleException.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.channels.trySendBlocking

class FlowCustomActionBundleCallback : MediaBrowserCompat.CustomActionCallback(),
    ChannelFlowWithTimeout<Pair<Int, Bundle?>> by channelFlowWithTimeout() {

    override fun onError(action: String?, extras: Bundle?, data: Bundle?) {
        channel.close(BundleException(data))
    }

    override fun onResult(action: String?, extras: Bundle?, resultData: Bundle?) {
        // getInt yields 0 when the key is absent, so -1 appears only when resultData is null.
        val code = resultData?.getInt("xm_err_code") ?: -1
        val bundle = resultData?.getBundle("xm_data")
        channel.trySendBlocking(code to bundle)
        channel.close()
    }

}
