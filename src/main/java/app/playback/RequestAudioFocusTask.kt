/*
 * Requests audio focus through the session's focus object. It returns true with a success bundle,
 * or false with error code -3 when focus is not granted.
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle

class RequestAudioFocusTask(
    private val session: SdkContext,
) {

    operator fun invoke(): Pair<Boolean, Bundle> {
        val granted = FlagUtils.requestAudioFocus(session.mediaSessionHost.audioFocus, 3)
        return if (granted) {
            true to successBundle(null)
        } else {
            false to errorBundle(-3, "request audio focus failed")
        }
    }
}
