/*
 * Routes an AI radio dialog's output into AiRadioCache under the session's radio and episode ids.
 * A text answer of business "part" sets the current part id and stores its text, binary messages
 * are stored as data under that part, and a TTS end marks the file as finished. getAiRadioInfo
 * returns null here, so unless a subclass overrides it, every directive and binary message is
 * dropped. partId carries state from directives to later binary calls, so audio bytes are filed
 * under the most recent part answer.
 */
package ai.connection

import android.content.Context
import com.ximalaya.ting.android.car.sdk.ai_extension.connection.ConnectionAcquirer
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Directive
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AiRadioInfo
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSEnd
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.WrittenAnswer
import com.ximalaya.ting.android.car.sdk.cache.AiRadioCache

/**
 * An acquirer for one AI radio dialog. The speech it receives is the part the last "part" answer
 * named; it is written to AiRadioCache under the session's radio and episode.
 */
abstract class BaseSession(val context: Context) : ConnectionAcquirer {

    /**
     * Null until the first part answer arrives; binary data or a TTS end received before that is
     * stored with a null part id.
     */
    private var partId: Long? = null

    open fun getAiRadioInfo(): AiRadioInfo? = null

    override fun onConnected() {}

    override fun onCanceled() {}

    override fun onConnectionError() {}

    override fun onDirective(directive: Directive) {
        val info = getAiRadioInfo() ?: return
        when (val payload = directive.payload) {
            is WrittenAnswer -> if (payload.business == "part") {
                partId = payload.partId
                // isPartEnd is true only when partEnd is exactly true; a null partEnd counts as
                // false.
                AiRadioCache.onReceiveData(context, info.radioId, info.episodeId, partId,
                    text = payload.text, isPartEnd = payload.partEnd == true)
            }
            is TTSEnd -> AiRadioCache.onReceiveData(context, info.radioId, info.episodeId, partId, isFileEnd = true)
        }
    }

    override fun onBinaryMessage(message: ByteArray) {
        val info = getAiRadioInfo() ?: return
        AiRadioCache.onReceiveData(context, info.radioId, info.episodeId, partId, data = message)
    }
}
