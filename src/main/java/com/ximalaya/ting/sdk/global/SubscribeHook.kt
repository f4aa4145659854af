/*
 * Publishes a subscription change to the global subscribe flow only when the receiver reports
 * result code 0 for a non-blank album id.
 */
package com.ximalaya.ting.sdk.global

import android.os.Bundle

class SubscribeHook(
    val albumMediaId: String,
    val isSubscribe: Boolean
) {
    fun onReceiverResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 0) {
            if (!albumMediaId.isNullOrBlank()) {
                tryEmitGlobalSubscribeEventFlow(Pair(albumMediaId, isSubscribe))
            }
        }
    }
}
