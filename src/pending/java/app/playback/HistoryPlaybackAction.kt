/*
 * Replays a history card only when the session is idle. It logs the track, album and url, then
 * asks PlayerListManagerBase to play the parsed url on the host's player list, passing the track's
 * media id and albumId, with auto-resume off.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * 播放历史反馈
 * @property session BreakPointManager
 * @property track SmartApiTrack
 * @property albumId Long?
 * @property url String
 */
internal class HistoryPlaybackAction(
    private val session: BreakPointManager,
    private val track: SmartApiTrack,
    private val albumId: Long?,
    private val url: String
) {
    /**
     * 重新播放，续播
     *
     */
    fun run() {
        //如果处于空闲状态才响应
        if (session.isIdle()) {
            session.logInfo("播放一键听历史记录:" + track.id + "," + albumId + "," + url)
            val list = session.sdkContext.mediaSessionHost.playerList
            val uri = Uri.parse(url)

            // When the session is not idle, the request is dropped with no log and no feedback to
            // the caller.
            PlayerListManagerBase.playCard(
                list, uri, null, track.convertToMediaItem().mediaId,
                autoResume = false, latestPrivacyInfo = null, scene = null, albumId = albumId
            )
        }
    }
}
