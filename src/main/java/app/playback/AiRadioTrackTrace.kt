/*
 * When the player reports a continuity break, this sends one analytics event about the AI radio
 * part that was playing. The event carries the time elapsed since the trace started, the radio
 * fields from the tag's playlist and the part fields from the tag's model.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal data class AiRadioTrackTrace(
    internal val sdkContext: SdkContext,
    private val tag: PlayerTag,
    private val startTime: Long,
) :
    ContinuityListener {

    override fun onDiscontinuity(trackTime: Long) {
        (trackTime - startTime).also {
            XSDKLog.d("AiRadioTrace", "trace track:$it")
            val session = tag.playSource.playlist
            // When the playlist is not an AiContextSession, radio is null and every radio field is
            // put as null.
            val radio = (session as? AiContextSession)?.radio
            StatsLogger.createEvent(68754, "others").apply {
                put("agent", radio?.agent)
                put("sceneName", radio?.sceneName)
                put("agentContentType", "AI电台")
                put("productId", sdkContext.deviceInfo.deviceId)
                put("title", radio?.title)
                val part =
                    (tag.playSource.model as? AiRadioPartInternal)
                put("url", part?.ttsUrl)
                // Unlike the other part fields, a missing trackId becomes an empty string rather
                // than null.
                put("trackId", part?.trackId?.toString() ?: "")
                put("trackName", part?.track?.title)
                put("duration", it.toString())
                put("radio_id", radio?.id?.toString())
                put("episode_id", radio?.episodeId?.toString())
            }.send()
        }
    }
}
