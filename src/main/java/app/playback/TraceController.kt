/*
 * Creates a fresh continuity listener for the current AI radio part and resets the time continuity
 * checker, so elapsed time restarts from the given time. It chooses the TTS or the track listener
 * by tag.isOnline.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.utils.TimeContinuityChecker

internal class TraceController(private val sdkContext: SdkContext) {
    private var tag: PlayerTag? = null
    val continuityChecker = TimeContinuityChecker().apply {
        enable = true
    }

    private var enabled = false
    var tracer: ContinuityListener? = null

    fun updateTracer(time: Long) {
        // Returns early without a tag, with a non-AI-radio model, or when disabled. In those cases
        // the previous tracer is kept.
        val tag = tag ?: return
        tag.playSource.model as? AiRadioPartInternal ?: return
        if (!enabled) return
        tracer = if (tag.isOnline) {
            AiRadioTtsTrace(sdkContext, tag, time)
        } else {
            AiRadioTrackTrace(sdkContext, tag, time)
        }
        continuityChecker.reset()
    }
}
