/*
 * Listener for the outcomes of a dialog: intents, playlists as media items, suggestions, written
 * answers, TTS text, recognition results, errors, state changes, selections and AI radio player
 * preparation.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import android.support.v4.media.MediaBrowserCompat

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Select

import java.util.ArrayList

interface QueueCallback {
    fun onAiRadioNeedMultiTurn()
    fun onIntent(intent: String)

    /**
     * The playlist is delivered as MediaBrowserCompat items. contentType and command may each be
     * null.
     */
    fun onPlaylist(playlist: ArrayList<MediaBrowserCompat.MediaItem>, contentType: String?, command: ArrayList<String>?)

    fun onSuggestions(suggestions: List<String>)

    fun onWrittenAnswer(text: String?)

    // 播放TTS
    fun onPlayTTS(text: String?)

    fun onError(code: Int, msg: String?)

    // 语音识别结果
    fun onRecognizeResult(recognizeResult: String?, isEnd: Boolean, endType: String?)

    // 状态回调
    fun onStateChanged(state: Int)
    fun onSelect(select: Select)

    fun onPreparePlayerForAiRadio(mediaId: String, title: String?)

}
