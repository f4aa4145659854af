/*
 * Supplies the default audio-track usage from SDK metadata under a fixed key; missing metadata
 * gives null.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull

class AudioTrackUsageGetter(private val host: PlayerHost) :
    () -> Int? {
        override fun invoke(): Int? {
            return host.sdkContext.metaData?.getIntOrNull(
                "XMSDK_DEFAULT_AUDIO_TRACK_USAGE"
            )
        }
    }
