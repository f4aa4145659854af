/*
 * A zero-argument function that, on each call, builds a new MediaSessionHookWrapper from the
 * host's media session and its current session hook.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionHookWrapper

class MediaSessionHookFactory(
    private val host: PlaybackSessionCallback,
) : () -> MediaSessionHookWrapper {
    override fun invoke(): MediaSessionHookWrapper {
        return MediaSessionHookWrapper(host.mediaSession, host.getSessionHook())
    }
}
