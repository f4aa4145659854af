/*
 * Resumes playback from the newest cloud play-history record, and falls back to the local
 * breakpoint when the cloud has no record or, for AI radio, when the local record is newer. load
 * first checks whether device routing is online. When it is offline, load launches a connect task
 * in the caller's scope; when it is online, load connects the protocol and pauses two seconds if
 * that succeeds. Only then does it fetch history. Track records go to playCard, PlayRecordTask,
 * playTracksColumn or dispatchUri depending on the local list kind, and radio records go through
 * stripAssistantParams; a null response body or any other content_type starts nothing.
 */
package app.playback

import android.net.Uri
import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.DeviceRoutingOnline
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayHistoryRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToLong

internal class CloudHistoryLoader(
    private val routingManager: DeviceRoutingManager,
    private val routingHelper: RadioOwner,
    private val playHistory: BreakPoint?,
    private val playable: PlayableItem?,
) {
    /**
     * This is an extension on the caller's scope, so the connect task launched while offline
     * becomes a child of that scope and does not hold up the history request that follows.
     */
    suspend fun CoroutineScope.load() {
        // 续播 场景加载云端历史

        val isOnline = if (routingManager.usedDeviceRouting) {
            try {
                val online = routingHelper.sdkContext.sessionConfig.api.getDeviceRouting().execute().body()
                online?.online == true
            } catch (localException: Exception) {
                false
            }
        } else false
        routingHelper.logInfo("waiting for device routing:$isOnline")
        if (!isOnline) {
            XSDKLog.i("BreakPointManager", "async connect to device routing")
            launch {
                DeviceRoutingConnectTask(routingManager)
            }
        } else {
            XSDKLog.i("BreakPointManager", "已登录，建立流转连接")
            val protocol = routingManager.protocol
            protocol.connect()
            if (protocol.getState() == PubSubConnStatus.CONNECTED) {
                XSDKLog.i("BreakPointManager", "双端流转已连接")
                // The two-second pause only happens when connect leaves the protocol CONNECTED;
                // otherwise history loads straight away.
                delay(2000L)
            }
        }
        XSDKLog.i("BreakPointManager", "已登录，加载云端历史")
        val smartApiTrack = playable as? SmartApiTrack
        val aiRadioPartInternal = playable as? AiRadioPartInternal

        // When the account's breakpointBlock value is true, the fourth request argument is 1;
        // otherwise it is null.
        val hasOrder = routingHelper.sdkContext.accountInfo.breakpointBlock.value == true

        // only the latest history record is requested
        val res1 = routingHelper.sdkContext.sessionConfig.api.getPlayHistoryRecords(
            1,
            1,
            null,
            if (hasOrder) 1 else null
        ).execute().body()

        // A missing body ends the load silently, so neither the cloud record nor the local
        // breakpoint is played.
        if (res1 == null) {
            return
        }
        if (res1.items.isNullOrEmpty()) {
            XSDKLog.i("BreakPointManager", "load cloud history success but records is empty")
            // An empty list falls back to the local breakpoint, passing on both the current track
            // and the AI radio part.
            routingHelper.playBreakPoint(playHistory, smartApiTrack, aiRadioPartInternal)
        } else {
            val cloudHistory = res1.items?.get(0) ?: return
            if (aiRadioPartInternal != null) {
                // With no local history the bound is 0, so any record whose endedAt is not
                // negative wins; for example, endedAt 500 against cachedIds 800 keeps the local AI
                // radio part.
                if (cloudHistory.endedAt < (playHistory?.cachedIds ?: 0L)) {
                    XSDKLog.i("BreakPointManager", "ignore cloud history as ai radio record is newer")
                    routingHelper.playBreakPoint(playHistory, null, aiRadioPartInternal)
                    return
                }
            }
            when (cloudHistory.content_type) {
                1 -> {
                    if(cloudHistory.track == null) {
                        XSDKLog.i("BreakPointManager", "云端历史记录错误");
                    } else {
                        if(cloudHistory.album != null) {
                            if (cloudHistory.album.id != 0L)
                                cloudHistory.track.contextAlbumId = cloudHistory.album.id.toString()
                        }
                        // Only a cloud record naming the current track lets the local list kind
                        // below pick the path; a different track, or no current track, always
                        // reaches the dispatchUri branch.
                        val isSameTrack = smartApiTrack != null && (cloudHistory.track.id == smartApiTrack.id)
                        val idListLazy = playHistory?.idListLazy?.value //当前页名
                        val tracksLazy = playHistory?.tracksLazy?.value
                        if (isSameTrack && idListLazy == "card") {
                            XSDKLog.i("BreakPointManager", "云端一键听")
                            // The seconds are rounded before scaling, so 12.6 s becomes 13 and
                            // then 13000 ms.
                            routingHelper.playCard(tracksLazy, smartApiTrack, (cloudHistory.playedSeconds.roundToLong()*1000))
                            return
                        } else if (isSameTrack && idListLazy == "personal_radio" && tracksLazy != null) {
                            XSDKLog.i("BreakPointManager", "云端个性电台")
                            // The non-null assertion holds because tracksLazy can only be non-null
                            // when playHistory is.
                            val offset = playHistory!!.position
                            // PlayRecordTask runs on the immediate form of the secondary
                            // dispatcher, and load returns only after it finishes.
                            withContext(Dispatchers.secondary.immediate) {
                                PlayRecordTask(routingHelper, tracksLazy, smartApiTrack, playHistory).run()
                            }
                            return
                        } else if (isSameTrack && idListLazy == "tracks_list" &&  tracksLazy!= null) {
                            withContext(Dispatchers.secondary.immediate) {
                                PlayRecordTask(routingHelper, tracksLazy, smartApiTrack, playHistory!!).run()
                            }
                            return
                        } else if (isSameTrack && idListLazy == "tracks_column") {
                            XSDKLog.i("BreakPointManager", "云端声音听单")
                            // A matching idListLazy implies playHistory is non-null. This branch
                            // uses the local breakpoint position rather than the cloud
                            // playedSeconds, and nothing follows it.
                            routingHelper.playTracksColumn(tracksLazy, smartApiTrack, playHistory!!.position)
                        } else {
                            XSDKLog.i("BreakPointManager", "云端声音历史")
                            // The local order is reused only when the cloud album id equals the
                            // current track's album id, which includes both being null; every
                            // other case plays ascending.
                            val order = if(playHistory==null) {
                                "asc"
                            } else {
                                if (cloudHistory.album?.id == smartApiTrack?.albumId) {
                                    playHistory.order
                                } else "asc"
                            }
                            routingHelper.dispatchUri(
                                cloudHistory.track.convertToMediaItem().mediaId,
                                (1000* cloudHistory.playedSeconds.roundToLong()),
                                order)
                        }
                    }
                }

                2 -> {
                    XSDKLog.i("BreakPointManager", "广播云历史")
                    if(cloudHistory.radio == null) {
                        XSDKLog.i("BreakPointManager", "云端历史记录错误");
                    } else {
                        val mediaId = cloudHistory.radio.convertToMediaItem().mediaId
                        // A null or blank media id is skipped, so that radio record starts
                        // nothing.
                        if (!mediaId.isNullOrBlank()) {
                            routingHelper.stripAssistantParams(Uri.parse(mediaId))
                        }
                    }

                }
            }
        }
    }
}
