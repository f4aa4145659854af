/*
 * Collects timing for one playback of a track, radio schedule, live room or sound patch and turns
 * it into the matching play-record bean. Callers set the timestamps, played and paused times and
 * speed, then call toPlayRecord. The constructor copies the source and assistant flags from the
 * model.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.Bundleable
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnchorLiveVo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiLivePlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadioPlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatchPlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrackPlayRecord
import java.util.Random

class PlayRecordBuilder(val model: Any, val url: MediaSourceInfo) {

    var playedTime = 0L
    var startTimestamp = 0L
    var pausedTime = 0L
    var endTimestamp = 0L
    var speed = 0.0
    /**
     * Eight hex digits from one random int, fixed per builder; for example, -1 gives "ffffffff",
     * and every record from this builder shares it.
     */
    private val sessionId: String = String.format("%08x", Random().nextInt())
    var playSource: String? = null
    var fromAssistant: Boolean? = null

    init {
        when (model) {
            is SmartApiTrack -> {
                playSource = model.playSource
                fromAssistant = model.fromAssistant
            }

            is SmartApiSchedule -> fromAssistant = model.fromAssistant
        }
    }

    fun toPlayRecord(): Bundleable? {
        // Only an explicit true sends 7; false or null send null.
        val fromAssistant: Int? = if (this.fromAssistant == true) 7 else null
        // Durations are sent in seconds, so start 1000 and end 4500 give 3.5. Negative schedule or
        // related-program ids become null, and any other model type returns null.
        return when (model) {
            is SmartApiTrack -> SmartApiTrackPlayRecord(
                model.id, model.albumId, durationMillis() / 1000.0, speed, playedTime, pausedTime, 0, playSource, sessionId, url.sourceName, fromAssistant
            )

            is SmartApiSchedule -> SmartApiRadioPlayRecord(
                model.radioId, model.id.takeIf { it >= 0 }, model.relatedProgram?.id?.takeIf { it >= 0 }, durationMillis() / 1000.0, speed, playedTime, pausedTime, sessionId, fromAssistant
            )

            is SmartApiAnchorLiveVo -> SmartApiLivePlayRecord(
                model.id, model.roomId, model.uid, durationMillis() / 1000.0, playedTime, pausedTime, sessionId
            )

            is SmartApiSoundPatch -> SmartApiSoundPatchPlayRecord(
                model.trackId, model.albumId, model.soundPatchTrackId, durationMillis() / 1000.0, speed, playedTime, pausedTime, model.id, model.playSource
            )

            else -> null
        }
    }

    fun durationMillis() = endTimestamp - startTimestamp
}
