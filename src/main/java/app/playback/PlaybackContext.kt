package app.playback

import android.media.AudioTimestamp
import android.media.AudioTrack
import androidx.media3.exoplayer.audio.DefaultAudioSink

/**
 * What the position watch (PositionMonitorLambda) reads while the position stays at 0: the audio sink the renderers
 * play into, its AudioTrack, and a timestamp to fill from it; restCount counts those ticks.
 */
class PlaybackContext(val audioSink: Lazy<DefaultAudioSink?>) {
    val timestamp = AudioTimestamp()
    var restCount = 0
}

/** media3 keeps the sink's AudioTrack to itself; the watch only reads it for its report. */
val DefaultAudioSink.audioTrack: AudioTrack?
    get() = runCatching {
        DefaultAudioSink::class.java.getDeclaredField("audioTrack").apply { isAccessible = true }.get(this) as AudioTrack?
    }.getOrNull()
