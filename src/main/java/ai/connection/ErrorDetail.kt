package ai.connection

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/** Logs the text channel's connection failures of a hub. */
class ErrorDetail(val hub: ConnectionHub) : ConnectionListener {
    override fun onError() {
        XSDKLog.e("ConnectionHub", "text channel failed, mode=${hub.config.channelMode}")
    }
}
