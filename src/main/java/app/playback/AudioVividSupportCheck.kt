/*
 * Reports Audio Vivid support only when the SDK context's metadata flag is true and the device can
 * play it or a software renderer exists. With no metadata the result is false.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.audioVividSoftRendererExists
import com.ximalaya.ting.android.car.sdk.utils.canPlayAudioVivid

class AudioVividSupportCheck(private val sdkContext: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (sdkContext.metaData?.getBoolean("XMSDK_SUPPORT_AUDIO_VIVID", false) == true) {
            sdkContext.context.canPlayAudioVivid() || audioVividSoftRendererExists()
        } else {
            false
        }
    }
}
