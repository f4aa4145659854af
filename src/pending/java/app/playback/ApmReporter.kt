/*
 * Listener for APM events. reportApmInfo wraps each event in a PubSubApmInfo inside a try that
 * swallows any Throwable.
 */
package app.playback

import com.ximalaya.pubsubsdk.model.PubSubApmInfo
import com.ximalaya.ting.android.car.sdk.obfuscation.ee

class ApmReporter : ApmListener {

    override fun reportApmInfo(event: ApmEvent) {
        try {
            val info = PubSubApmInfo(event)
            info.toString()
            TimeUtil.DEFAULT_INT
        } catch (ignored: Throwable) {
        }
    }

    override fun onUploadError(errUploadInfo: ee) {

    }
}
