/*
 * Validates per-album skip-intro and skip-outro durations from the request bundle and, when they
 * are valid, stores them through the session's preference store. The outcome goes to the receiver
 * as success or error. A missing album id or an out-of-range duration gives code -1, and any
 * thrown exception gives code -5.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull

/**
 * 发送结果
 */
suspend fun skipTimeResultLambda(params: Bundle?,
                                 receiver: ResultReceiver?,
                                 sdk: PlaybackSessionCallback,
                                 manager: SdkContext,
                                 session: SdkContext) {
    val pair = try {
        val albumId = sdk.resolveAlbumId(session, params)
        if (albumId != null) {
            // A null bundle or an absent key defaults to 0, which passes the range check.
            val skipIntro = params?.getLongOrNull("skip_intro") ?: 0L
            val skipOutro = params?.getLongOrNull("skip_outro") ?: 0L
            // The bounds are inclusive: 120000 is accepted, while 120001 or -1 is rejected. Intro
            // is checked first, so when both values are bad only the intro error is reported.
            if (skipIntro !in 0..120000) {
                false to errorBundle(-1, "intro is illegal")
            } else if (skipOutro !in 0..120000) {
                false to errorBundle(-1, "outro is illegal")
            } else {
                // The pair returned by saveSkipTime is what is reported, so the save itself
                // decides success.
                session.mediaSessionHost.preferenceStore.saveSkipTime(albumId, skipIntro, skipOutro)
            }
        } else
            false to errorBundle(-1, "get album id failed")
    } catch (e: Exception) {
        e.printStackTrace()
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    if (pair.first) {
        receiver?.sendSuccess(pair.second)
    } else {
        receiver?.sendError(pair.second)
    }
}
