package app.playback

import android.content.Context
import androidx.media3.exoplayer.audio.AudioSink
import com.ximalaya.ting.android.car.sdk.obfuscation.AudioSinkFactory

/**
 * Hands the renderers the audio sink its factory builds.
 */
class AudioSinkProvider(private val factory: AudioSinkFactory) {
    fun get(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        factory.create(context, enableFloatOutput, enableAudioTrackPlaybackParams)
}
