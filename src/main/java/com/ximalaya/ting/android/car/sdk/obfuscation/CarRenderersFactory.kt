package com.ximalaya.ting.android.car.sdk.obfuscation

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import app.playback.AudioSinkProvider

/**
 * The player's renderers; audio goes to the provider's sink, or to media3's own when there is none.
 */
class CarRenderersFactory(context: Context, private val audioSinkProvider: AudioSinkProvider?) :
    DefaultRenderersFactory(context) {

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink? = audioSinkProvider?.get(context, enableFloatOutput, enableAudioTrackPlaybackParams)
        ?: super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams)
}
