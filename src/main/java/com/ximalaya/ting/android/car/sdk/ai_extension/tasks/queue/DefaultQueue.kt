/*
 * Concrete queue that adds audio focus handling to BaseDefaultQueue. It chooses a focus controller
 * by API level and routes requests, abandonment and focus loss through that controller.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import android.content.Context
import android.os.Build

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext

import ai.connection.AudioFocusCallback
import ai.connection.AudioFocusController
import ai.connection.AudioFocusRequestController
import ai.connection.LegacyAudioFocusController

class DefaultQueue(
    aiContext: AIContext,
    dialogId: String,
    conversationId: String?,
    scene: String?,
    queueCallBack: QueueCallback? = null
) : BaseDefaultQueue(aiContext, dialogId, conversationId, scene, queueCallBack), AudioFocusCallback {

    private val context: Context = aiContext.context

    /**
     * Built once during construction from the application context, with this queue as the
     * callback. Below Android O (API 26) the legacy controller is used; otherwise the
     * AudioFocusRequest-based controller is used.
     */
    private val audioFocusManager: AudioFocusController = run {
        val applicationContext = context.applicationContext
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LegacyAudioFocusController(applicationContext, this)
        } else {
            AudioFocusRequestController(applicationContext, this)
        }
    }

    override fun abandonAudioFocus() {
        audioFocusManager.abandonFocus()
    }

    /**
     * Losing audio focus cancels the queue through cancelByAudioFocusLost.
     */
    override fun onAudioFocusLost() {
        cancelByAudioFocusLost()
    }

    override fun requestAudioFocus() = audioFocusManager.requestFocus()

}
