/*
 * Creates a TTS playback task bound to the given Android context.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import android.content.Context

interface IPlayTTSFactory {

    fun createPlayTTSTask(context: Context): BasePlayTTSTask
}
