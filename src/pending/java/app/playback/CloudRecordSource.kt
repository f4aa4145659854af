package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiStartTrack

object CloudRecordSource {
    fun resolvePlayRecord(
        sdkContext: SdkContext,
        trackId: Long,
        scene: String,
        mode: Int = 0,
        fromStart: Boolean = false
    ): Triple<Long, Long, String>? {
        // The result is null when the server has no start track for this scene.
        val smartApiStartTrack =
            sdkContext.sessionConfig.smartApi.queryStartTrack(trackId, scene).execute().data as SmartApiStartTrack?
        val record = when (mode) {
            0 -> when {
                fromStart -> smartApiStartTrack?.startTrack
                smartApiStartTrack == null -> null
                else -> smartApiStartTrack.playRecord ?: smartApiStartTrack.startTrack
            }

            else -> smartApiStartTrack?.playRecord
        }
        // Seconds become milliseconds, e.g. 12 s -> 12000. The track id comes from the record and
        // can differ from the requested one.
        return record?.run { Triple(this.trackId, (playedSecs * 1000).toLong(), playSource) }
    }
}
