package app.playback

import android.content.Context
import androidx.media3.exoplayer.audio.AudioSink
import com.ximalaya.ting.android.car.sdk.obfuscation.AudioSinkFactory

/**
 * Hands the renderers the audio sink its factory builds.
 */
class AudioSinkProvider(private val factory: AudioSinkFactory) {
    /** The last sink built, which the player's position watch reads. */
    var sink: AudioSink? = null

    fun get(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        factory.create(context, enableFloatOutput, enableAudioTrackPlaybackParams).also { sink = it }
}
