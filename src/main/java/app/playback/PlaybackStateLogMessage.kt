/*
 * Builds a log line from a PlaybackStateCompat's state code and position, and only does so when
 * invoked.
 */
package app.playback

import android.support.v4.media.session.PlaybackStateCompat

internal class PlaybackStateLogMessage(private val state: PlaybackStateCompat) : Function0<String> {
    override fun invoke(): String = "setPlaybackState, state:${state.state}, position:${state.position}"
}
