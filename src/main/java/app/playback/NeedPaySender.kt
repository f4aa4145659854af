/*
 * Refreshes the session state after a playback attempt. When payment is required, it also logs a
 * stats event and sends a "need_pay" session event that carries the media item, the remote error
 * code and, for SmartApiTrack items, prompt fields.
 */
package app.playback

import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * 播放需要付费的音频时发送会话事件
 *
 * @property sdk PlayerHost
 * @property needPay Boolean
 * @property playable PlayableItem
 * @property errorCode String
 */
internal class NeedPaySender(
    private val sdk: PlayerHost,
    private val needPay: Boolean,
    private val playable: PlayableItem,
    private val errorCode: String
) {
    suspend fun run() {
        //刷新状态
        sdk.sessionCallback.requestUpdate()
        // Update and refresh run whatever needPay is, so the session is refreshed even when no
        // event is sent.
        sdk.sessionCallback.requestRefresh()

        //通知需要付费
        if (needPay) {
            // item is nullable; the stats event and session event are still sent, with a null id
            // and null xm_data.
            val item = playable.convertToMediaItem(null)
            StatsLogger.createEvent(53822, "others").apply {
                putProperty("itemId", item?.mediaId)
                send()
            }

            sdk.sessionCallback.sessionHookWrapper.sendSessionEvent(
                "need_pay", bundleOf(
                    "xm_data" to item,
                    "xm_remote_err_code" to errorCode
                ).also { bundle ->
                    if (playable is SmartApiTrack) {
                        // prompt_type and prompt_tts are added only when present, and a blank tts
                        // is left out, so receivers must treat both keys as optional.
                        val prompt = playable.extraInfo?.prompt
                        val promptType = prompt?.type
                        val promptTts = prompt?.tts
                        if (promptType != null) {
                            bundle.putInt("prompt_type", promptType)
                        }
                        if (!promptTts.isNullOrBlank()) {
                            bundle.putString("prompt_tts", promptTts)
                        }
                    }
                })
        }
    }

}
