/*
 * Turns queue callbacks into ResultReceiver messages. Each callback sends its own integer result
 * code with a bundle of fixed string keys, so the receiving side tells events apart by code and
 * reads values by key. The state and error messages send their bundles as built, while every other
 * message first passes its bundle through DirectiveBundles.putDirectiveContext. When
 * resultReceiver is null, every callback does nothing.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import ai.connection.DirectiveBundles
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Select

class QueueCallbackImpl(val resultReceiver: ResultReceiver?) : QueueCallback {

    override fun onStateChanged(state: Int) {
        resultReceiver?.send(2, bundleOf("ux_state" to state))
    }

    /**
     * Code -1 is the only negative result code here; msg may be null and is then stored as a null
     * entry under xm_err_msg.
     */
    override fun onError(code: Int, msg: String?) {
        resultReceiver?.send(
            -1, bundleOf(
                "xm_err_code" to code,
                "xm_err_msg" to msg
            )
        )
    }

    /**
     * Partial and final recognition text share result code 3, and recognize_is_end tells them
     * apart; endType may be null.
     */
    override fun onRecognizeResult(recognizeResult: String?, isEnd: Boolean, endType: String?) {
        resultReceiver?.send(
            3, DirectiveBundles.putDirectiveContext(
                bundleOf(
                    "recognize_result" to recognizeResult,
                    "recognize_is_end" to isEnd,
                    "recognize_end_type" to endType
                )
            ))
    }

    /**
     * The list is copied into a new ArrayList so bundleOf gets a concrete list type to store,
     * whatever List implementation the caller passed; an empty list sends an empty ArrayList.
     */
    override fun onSuggestions(suggestions: List<String>) {
        resultReceiver?.send(
            10, DirectiveBundles.putDirectiveContext(
                bundleOf("xm_data" to ArrayList<String>().apply { addAll(suggestions) })
            )
        )
    }

    override fun onWrittenAnswer(text: String?) {
        resultReceiver?.send(
            4, DirectiveBundles.putDirectiveContext(
                bundleOf("text" to text)
            )
        )
    }

    override fun onPlayTTS(text: String?) {
        resultReceiver?.send(
            5, DirectiveBundles.putDirectiveContext(
                bundleOf("text" to text)
            )
        )
    }

    override fun onIntent(intent: String) {
        resultReceiver?.send(
            6, DirectiveBundles.putDirectiveContext(
                bundleOf("intent" to intent)
            )
        )
    }

    override fun onPlaylist(
        playlist: ArrayList<MediaBrowserCompat.MediaItem>,
        contentType: String?,
        command: ArrayList<String>?
    ) {
        resultReceiver?.send(
            7,
            DirectiveBundles.putDirectiveContext(
                bundleOf(
                    "playlist" to playlist,
                    "content_type" to contentType,
                    "command" to command
                )
            )
        )
    }

    /**
     * Carries no values of its own; result code 8 alone signals the event.
     */
    override fun onAiRadioNeedMultiTurn() {
        resultReceiver?.send(
            8,
            DirectiveBundles.putDirectiveContext(bundleOf())
        )
    }

    override fun onPreparePlayerForAiRadio(mediaId: String, title: String?) {
        resultReceiver?.send(
            9,
            DirectiveBundles.putDirectiveContext(bundleOf("media_id" to mediaId, "title" to title))
        )
    }

    /**
     * Nothing is sent when select.seq is null, so the receiver only sees code 11 together with a
     * seq value.
     */
    override fun onSelect(select: Select) {
        select.seq?.let { seq ->
            resultReceiver?.send(
                11,
                DirectiveBundles.putDirectiveContext(bundleOf("seq" to seq))
            )
        }
    }
}
