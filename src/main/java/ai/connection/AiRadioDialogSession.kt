/*
 * Turns directives from an AI dialog into radio state and a stream of items on a buffered channel.
 * A WrittenAnswer tagged "title" records the radio id and title. One tagged "part" pushes an
 * AiRadioPartInternal onto the channel and, when the radio/episode pair changes, prepares a
 * playlist fed by that same channel and queues a play task. A "plan" answer with aigc set, a final
 * answer with no business, a Noop, cancellation or a connection error closes the channel, ending
 * the stream for its consumer. radioInfo is the shared mutable state and starts null. Every
 * directive is handed on to the base class after it is handled.
 */
package ai.connection

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Directive
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AiRadioInfo
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Noop
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.WrittenAnswer
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.player.playlist.ResourceNotFoundException
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import kotlinx.coroutines.channels.Channel
import java.io.IOException

open class AiRadioDialogSession(
    val aiContext: AIContext,
    val queue: BaseQueue?,
    override val dialogId: String
) : BaseSession(aiContext.context) {

    /**
     * Stays null until a "title" or "part" answer arrives; the Noop branch relies on this null to
     * detect that nothing radio-related was received.
     */
    var radioInfo: AiRadioInfo? = null

    val active = true

    /**
     * Carries part items and Runnables to the consumer and is also given to
     * prepareAiRadioPlaylist. trySend never suspends; once the channel is closed, later sends fail
     * without throwing.
     */
    val channel: Channel<Any> = Channel(Channel.BUFFERED)

    override fun getAiRadioInfo(): AiRadioInfo? = radioInfo

    open fun isActive(): Boolean = active

    /**
     * Returns a fresh default when radioInfo is null, so reading it never sets state; only the
     * explicit assignments below do.
     */
    val currentRadioInfo: AiRadioInfo
        get() = radioInfo ?: AiRadioInfo()

    override val isPreemptiveConnection: Boolean = false

    override fun onDirective(directive: Directive) {
        val currentQueue = queue
        val h1: Channel<Any> = channel
        
        when (val payload = directive.payload) {
            is WrittenAnswer -> {
                val business = payload.business
                if (business != null) {
                    when (business) {
                        "title" -> {
                            val info = currentRadioInfo
                            // copy keeps episodeId and every other field from the previous info
                            // and replaces only the id and title.
                            radioInfo = info.copy(
                                radioId = payload.radioId,
                                title = payload.text
                            )
                        }
                        "plan" -> {
                            if (payload.aigc == true) {
                                // Closing with an exception makes the consumer see a failure
                                // instead of a normal end of stream.
                                h1.close(ResourceNotFoundException("ai radio source not found"))
                            }
                        }
                        "part" -> {
                            // A part item is sent only when all four fields are present, which the
                            // !! reads below depend on.
                            if (payload.partId != null && payload.radioId != null && payload.episodeId != null && payload.text != null) {
                                h1.trySend(AiRadioPartInternal(
                                    payload.partId!!,
                                    payload.radioId!!,
                                    payload.episodeId!!,
                                    payload.text!!,
                                    null,
                                    null,
                                    null,
                                    directive.messageId,
                                    "aiRadio"
                                ))
                            }
                            val radioId = payload.radioId
                            val episodeId = payload.episodeId
                            // Example: if the state is R1/E1 and a part for R1/E2 arrives, the
                            // state becomes R1/E2 and playback is set up; a later part for R1/E2
                            // changes nothing here. A null id counts as different from a set one.
                            if (currentRadioInfo.radioId != radioId || currentRadioInfo.episodeId != episodeId) {
                                radioInfo = currentRadioInfo.copy(
                                    radioId = radioId,
                                    episodeId = episodeId
                                )
                                // Playback is prepared only when this session and the queue are
                                // both active and a radio id is known; episodeId may still be
                                // null.
                                if (isActive() && currentQueue != null && currentQueue.isActive() && radioId != null) {
                                    val aiRadioMediaId = MediaIdBuilder.createAIRadioId(radioId, episodeId)
                                    aiContext.prepareAiRadioPlaylist(
                                        radioId,
                                        episodeId,
                                        currentRadioInfo.title,
                                        "xiaoya",
                                        "IOVCreateAIRadio",
                                        channel
                                    )
                                    currentQueue.onPreparePlayerForAiRadio(aiRadioMediaId, currentRadioInfo.title)
                                }
                                // Queued on every pair change, even when preparation was skipped;
                                // running the Runnable is up to whoever reads the channel.
                                h1.trySend(Runnable { queue?.enqueuePlayTask() })
                            }
                        }
                    }
                } else if (payload.`final` == true) {
                    // close(null) ends the stream normally, without an error.
                    h1.close(null)
                }
            }
            is Noop -> {
                // A Noop arriving before any title or part means no radio was set up, so the queue
                // is asked for another dialog turn before the stream is closed.
                if (radioInfo == null && currentQueue != null) {
                    currentQueue.onAiRadioNeedMultiTurn()
                }
                h1.close(null)
            }
        }
        super.onDirective(directive)
    }

    override fun onCanceled() {
        // Cancellation and connection errors both end the stream with an IOException, so a pending
        // reader fails instead of waiting.
        channel.close(IOException("request canceled"))
    }

    override fun onConnectionError() {
        channel.close(IOException("connection error"))
    }
}
