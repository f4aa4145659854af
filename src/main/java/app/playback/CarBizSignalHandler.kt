/*
 * Looks up the bus's pending messages for the car business type, but only when the signal's biz id
 * equals that type's value. handle returns null when the id differs or when the bus has no entry
 * for the type.
 */
package app.playback

import XMC.PubSub.Interface.SignalMessage
import com.ximalaya.pubsubsdk.constants.BizType
import com.ximalaya.pubsubsdk.model.SignalMsg

class CarBizSignalHandler(
    private val signal: SignalMessage,
    private val bus: PubSubClient,
    private val message: SignalMsg
) {
    suspend fun handle(): Unit? {
        val signalMessage = signal as SignalMessage
        val bizId = signalMessage.bizId.toInt()

        // Only the car business type is matched
        var bizType: BizType? = BizType.BIZ_ID_XMLY_CAR
        // Any other biz id leaves bizType null, so the lookup is skipped and handle returns null.
        if (bizId != BizType.BIZ_ID_XMLY_CAR.value) {
            bizType = null
        }

        var result: Unit? = null
        if (bizType != null) {
            val listeners = bus.pendingMessages[bizType]
            if (listeners != null) {
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    // A registered listener ends in a NullPointerException
                    requireNotNull(iterator.next())
                    throw NullPointerException()
                }
                result = Unit
            }
        }
        return result
    }
}
