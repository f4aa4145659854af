/*
 * Reads the default audio-focus usage from the player config extras, and returns null when there
 * are no extras.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull

internal class AudioFocusUsageProvider(private val session: PlayerHost) :
    Function0<Int?> {
    override fun invoke(): Int? = session.config.getExtras()?.getIntOrNull("XMSDK_DEFAULT_AUDIO_FOCUS_USAGE")
}
