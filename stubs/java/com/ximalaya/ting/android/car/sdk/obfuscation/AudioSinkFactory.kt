// STAND-IN: the device's audio output: media3's DefaultAudioSink, fed no faster than the system clock plays it.
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.content.Context
import android.os.SystemClock
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink
import java.nio.ByteBuffer

/**
 * Builds the player's audio output: media3's DefaultAudioSink on the AudioTrack. An AudioTrack
 * without a device (Robolectric's) takes all data at once, so the sink accepts a buffer only once
 * the clock, at the playback speed, has played up to 100 ms before it, and reports the position the
 * clock has reached.
 */
class AudioSinkFactory {
    fun create(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        ClockPacedSink(
            DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .build()
        )

    private class ClockPacedSink(sink: AudioSink) : ForwardingAudioSink(sink) {
        private var started = false
        private var playing = false
        /** The media time played when the clock was last read at anchorUs. */
        private var baseUs = 0L
        private var anchorUs = 0L

        private fun nowUs() = SystemClock.elapsedRealtime() * 1000

        private fun playedUs() =
            if (playing) baseUs + ((nowUs() - anchorUs) * playbackParameters.speed).toLong() else baseUs

        override fun play() {
            anchorUs = nowUs()
            playing = true
            super.play()
        }

        override fun pause() {
            baseUs = playedUs()
            playing = false
            super.pause()
        }

        override fun flush() {
            started = false
            super.flush()
        }

        /** Where the clock has played to, not what the track has taken. */
        override fun getCurrentPositionUs(sourceEnded: Boolean): Long =
            super.getCurrentPositionUs(sourceEnded).let { if (started) minOf(it, playedUs()) else it }

        override fun handleBuffer(buffer: ByteBuffer, presentationTimeUs: Long, encodedAccessUnitCount: Int): Boolean {
            if (!started) {
                started = true
                baseUs = presentationTimeUs
                anchorUs = nowUs()
            }
            if (presentationTimeUs > playedUs() + 100_000) return false
            return super.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount)
        }
    }
}
