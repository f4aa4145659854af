package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * TraceController's tracer while an AI radio part's TTS plays (online file segments or offline
 * text): logs how long the TTS played without a break, as AiRadioTrackTrace does for the track.
 */
internal class AiRadioTtsTrace(
    private val sdkContext: SdkContext,
    private val tag: PlayerTag,
    private val startTime: Long,
) : ContinuityListener {
    override fun onDiscontinuity(trackTime: Long) {
        XSDKLog.d("AiRadioTrace", "trace tts:${trackTime - startTime}, tts:${tag.onlineTTS?.id ?: "offline"}")
    }
}
