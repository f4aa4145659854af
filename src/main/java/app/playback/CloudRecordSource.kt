/*
 * Asks the session API for an album's start-track answer and turns it into a triple of track id,
 * position in milliseconds and play source. Returns null when no usable record comes back.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiStartTrack

object CloudRecordSource {
    fun resolvePlayRecord(
        sdkContext: SdkContext,
        albumId: Long,
        playSource: String?,
        mode: Int = 0,
        fromStart: Boolean = false
    ): Triple<Long, Long, String?>? {
        // The request is executed in place. A null body is handled below as "no answer".
        val smartApiStartTrack =
            sdkContext.sessionConfig.api.getStartTrack(albumId, playSource).execute().body()
        // Mode 0 prefers the saved play record and falls back to the start track, unless fromStart
        // forces the start track. Any other mode uses only the play record.
        val record = when (mode) {
            0 -> when {
                fromStart -> smartApiStartTrack?.startTrack
                smartApiStartTrack == null -> null
                else -> smartApiStartTrack.playRecord ?: smartApiStartTrack.startTrack
            }

            else -> smartApiStartTrack?.playRecord
        }
        // playedSecs is scaled to milliseconds, so 12 becomes 12000.
        return record?.run { Triple(this.trackId, (playedSecs * 1000).toLong(), playSource) }
    }
}
