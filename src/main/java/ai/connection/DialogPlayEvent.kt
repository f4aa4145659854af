/*
 * Preemptive acquirer for one dialog. When the connection reports connected, it sends a Play event
 * for an aiRadio track and invalidates that track's AiRadioCache entry.
 */
package ai.connection

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AiRadioInfo
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.Play
import com.ximalaya.ting.android.car.sdk.cache.AiRadioCache

class DialogPlayEvent(
    aiContext: AIContext, private val radioId: Long, private val albumId: Long, private val trackId: Long, override val dialogId: String
) : BaseSession(aiContext.context) {
    private val aiContext = aiContext
    private val radioInfo = AiRadioInfo(radioId, albumId)

    override fun getAiRadioInfo(): AiRadioInfo {
        return radioInfo
    }

    override fun onConnected() {
        // The ids are sent as decimal strings, so radioId 42 becomes "42".
        val play = Play("aiRadio", trackId.toString(), radioId.toString(), albumId.toString())
        val event = Event(dialogId = dialogId, payload = play)
        aiContext.sendEvent(event)
        AiRadioCache.invalidate(radioId, albumId, trackId)
    }

    /**
     * Acquiring with this session cancels the acquirers of every other dialog in
     * ConnectionManager.
     */
    override val isPreemptiveConnection: Boolean = true
}
