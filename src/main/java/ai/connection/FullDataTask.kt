package ai.connection

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AiRadioInfo
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.AgentScene
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue

/**
 * Asks for the whole content of one AI radio: on connect it opens the radio's agent scene, and the
 * parts the server answers reach the channel as in any AI radio dialog. It takes the connection.
 */
class FullDataTask(
    aiContext: AIContext,
    private val aiRadioId: Long,
    private val type: String?,
    queue: BaseQueue?,
    dialogId: String
) : AiRadioDialogSession(aiContext, queue, dialogId) {

    override val isPreemptiveConnection: Boolean = true

    override fun getAiRadioInfo(): AiRadioInfo = radioInfo ?: AiRadioInfo(aiRadioId)

    override fun onConnected() {
        aiContext.sendEvent(Event(dialogId = dialogId, payload = AgentScene(scene = type, radioId = aiRadioId.toString())))
    }
}
