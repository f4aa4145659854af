/*
 * Turns a media URI plus optional Bundle extras into playback. It branches on the URI's media kind
 * and first tries to reuse the current playList: it selects an index and calls prepareCurrent, or
 * clears the stop flag when the target is already playing. Otherwise it builds a new list object
 * (RadioPlaylist, PlayListLoader, AiContextSession or PlayItemRef) and installs it with
 * setPlayList. When fromBackPlaylist is set, the new list is instead wrapped with the
 * ResultReceiver in a BackPlaylistHolder and passed to setBackPlaylist. On a reuse path with
 * fromBackPlaylist set, runOnSecondary(resultReceiver) is called instead. The state shared by
 * every method is the inherited playList, plus the player's playback state and flags bus.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.net.toUri
import app.trace.TraceManager2
import XMC.Base.Interface.ToStringHelper
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioInternal
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnchorLiveVo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadio
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.episodeId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.partId
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.request.scripts.raw
import com.ximalaya.ting.android.car.sdk.request.scripts.scheduleId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import kotlinx.serialization.builtins.nullable

/**
 * Both hosts go to the base class. The methods shown here read only player's playerWrapper and
 * flagsBus directly.
 */
internal class PlayerListManager(
    player: PlayerHost,
    secondaryPlayer: PlayerHost
) : PlayerListManagerBase(player, secondaryPlayer) {

    /**
     * When fromBackPlaylist is true, reused lists call runOnSecondary with resultReceiver, and new
     * lists go to backPlaylist instead of playList.
     */
    fun playMedia(
        mediaUri: String?,
        bundle: Bundle?,
        fromBackPlaylist: Boolean,
        resultReceiver: ResultReceiver?
    ) {
        // A null or blank URI returns at once, so resultReceiver is never notified for it.
        if (mediaUri.isNullOrBlank()) {
            return
        }
        val uri = mediaUri.toUri()
        val mediaKind = uri.mediaKind
        val event = TraceManager2.EventBuilder()
        event.metaId = 53810
        event.serviceId = "others"
        ToStringHelper.putProperties(event, "itemId", mediaUri, "mediaKind", mediaKind)
        // Read once for every kind, but only the album/track branch uses it, where it is passed as
        // sourceImage.
        val playlistType = bundle?.getString("playlist_type")
        when (mediaKind) {
            "album", "track" -> {
                val albumId = uri.albumId
                val trackId = uri.trackId
                val playSource = uri.playSource
                val fromAssistant = uri.fromAssistant()
                // A missing key yields the default -1, and takeIf turns any negative value into
                // null. For example, 0 stays 0 and -5 becomes null.
                val position = bundle?.getLong("position", -1)?.takeIf { it >= 0 }
                // Only the exact strings "asc" and "desc" map to a SortOrder. Any other value, or
                // a missing key, gives null.
                val sortOrder = bundle?.getString("order")?.let { orderStr ->
                    when (orderStr) {
                        "asc" -> SortOrder.ASC
                        "desc" -> SortOrder.DESC
                        else -> null
                    }
                }
                // Falls back to false both when the key is absent and when the bundle itself is
                // null.
                val forceFromStart = bundle?.getBoolean("force_from_start", false) ?: false
                val playFromTrackHistory =
                    bundle?.getBoolean("play_from_track_history", false) ?: false
                // forceFromStart is passed as isLoadingEnabled and playFromTrackHistory as
                // isRefreshEnabled. The raw mediaUri string is passed as sourceTitle.
                playAlbum(
                    id = albumId,
                    trackId = trackId,
                    playSource = playSource,
                    position = position,
                    order = sortOrder,
                    hasParent = fromAssistant,
                    sourceImage = playlistType,
                    sourceTitle = mediaUri,
                    isPlayingBack = fromBackPlaylist,
                    receiver = resultReceiver,
                    isLoadingEnabled = forceFromStart,
                    isRefreshEnabled = playFromTrackHistory
                )
            }

            "radio", "schedule" -> {
                // The radio id must parse as a Long, or the call returns silently. programId stays
                // a string and is null for a plain radio URI.
                val radioId = uri.radioId?.toLongOrNull() ?: return
                val programId = uri.scheduleId
                val currentQueue = playList
                // Reuse is attempted only when the current list is a RadioPlaylist. Any other list
                // type falls through to building a new RadioPlaylist.
                if (currentQueue is RadioPlaylist) {
                    val currentItem = currentQueue.getCurrentItem()
                    // The target counts as already playing only when all of these hold: the
                    // current item is a schedule of the same radio, the state is strictly past
                    // BUFFERING, and either the program ids match as strings or no program was
                    // requested and the player is live. For example, programId null with isLive
                    // true and state above BUFFERING takes the else branch.
                    if (!(currentItem is SmartApiSchedule // 必须是schedule一样的id
                                && currentItem.radioId == radioId
                                && player.playerWrapper.playbackState > PlaybackState.BUFFERING
                                && (currentItem.id.toString() == programId // 正在播放节目
                                || (programId == null && player.playerWrapper.isLive)) // 正在播放直播
                                )) {
                        // The index counts every item, not only schedules, so theIndex is a
                        // position in items and can be passed straight to selectIndex.
                        var index = 0
                        var theIndex = -1
                        for (item in currentQueue.items) {
                            if (item is SmartApiSchedule) {
                                if (item.id.toString() == programId && item.radioId == radioId) {
                                    theIndex = index
                                    break
                                }
                            }
                            index++
                        }
                        // When no matching schedule is found, control falls out of these ifs and a
                        // fresh RadioPlaylist is built below.
                        if (theIndex >= 0) {
                            val theItem = currentQueue.items[theIndex]
                            if (theItem is SmartApiSchedule) {
                                // A program that is not a replay and whose start time is still in
                                // the future cannot be played on demand. The branch instead
                                // selects the first schedule in the list that is not a replay.
                                if (!theItem.isBackPlay && theItem.startTimeStamp > System.currentTimeMillis()) {
                                    XSDKLog.i(
                                        "PlayerListManager",
                                        "在现有播放列表中找到,但是是未来的节目，不支持点播"
                                    )
                                    // 改为播放列表中第一个非回听的节目
                                    val liveIndex = currentQueue.items
                                        .indexOfFirst { it is SmartApiSchedule && !it.isBackPlay }
                                    // If no such schedule exists, nothing is selected or prepared,
                                    // yet the method still returns and never builds a new list.
                                    if (liveIndex >= 0) {
                                        currentQueue.selectIndex(liveIndex)
                                        prepareCurrent(null)
                                    }
                                    if (fromBackPlaylist) runOnSecondary(resultReceiver)
                                    return
                                }
                            }
                            XSDKLog.i("PlayerListManager", "在现有播放列表中找到")
                            currentQueue.selectIndex(theIndex)
                            prepareCurrent(null)
                            if (fromBackPlaylist) runOnSecondary(resultReceiver)
                            return
                        }
                    } else {
                        XSDKLog.i("PlayerListManager", "hit playing program or live")
                        // Removing MASK_PLAYER_STOP lets the current item continue rather than
                        // being re-prepared.
                        player.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
                        if (fromBackPlaylist) runOnSecondary(resultReceiver)
                        return
                    }
                }
                // A schedule URI is replaced by the radio's own media id, built from radioId and
                // the assistant flag, so the new RadioPlaylist is keyed by the radio. source still
                // carries the original schedule string.
                val useUri = if (mediaKind == "radio") {
                    uri
                } else {
                    SmartApiRadio.getMediaId(radioId, uri.fromAssistant()).toUri()
                }
                val loaderList = RadioPlaylist(
                    sdkContext = playerContext,
                    mediaId = useUri,
                    callback = this,
                    source = mediaUri,
                )
                // Same install pattern as the other kinds: the back list carries the receiver with
                // it, and the foreground list takes none.
                if (fromBackPlaylist) {
                    setBackPlaylist(BackPlaylistHolder(
                        loaderList,
                        resultReceiver
                    ))
                } else {
                    setPlayList(loaderList)
                }
            }

            "tracks_list" -> {
                val cachedPlaylist: RemotePlaylistHolder? =
                    bundle?.getParcelable<RemotePlaylistHolder>("cached_playlist")
                val initialTrackMediaId = bundle?.getString("media_id")
                // 可选的音质选择
                val qualityValue = bundle?.getIntOrNull("quality")
                if (qualityValue != null) {
                    // The quality is set before the reuse check, so it also applies when the
                    // existing list is reused.
                    playerContext.mediaSessionHost.playerWrapper.audioFormatResolver.expectedQuality = qualityValue
                }
                // 获取指定的曲目ID列表
                val trackIds = bundle?.getLongArray("track_ids")?.toList()
                // 检查当前播放列表是否已经包含指定的曲目
                if (initialTrackMediaId != null && !initialTrackMediaId.isBlank()) {
                    val trackId = initialTrackMediaId.toUri().trackId?.toLongOrNull()
                    if (trackId != null && !trackIds.isNullOrEmpty()) {
                        val currentQueue = playList
                        if (currentQueue is PlayListLoader) {
                            // 检查当前队列是否包含所有指定的曲目ID
                            val currentTrackIds = currentQueue.tracks.map { it.id }
                            // Only membership is checked; order and extra tracks are ignored. For
                            // example, current tracks [1, 2, 3] and requested [3, 1] pass, but
                            // requested [4] does not.
                            if (currentTrackIds.containsAll(trackIds)) {
                                // 找到指定曲目的索引
                                val targetIndex = currentQueue.items.indexOfFirst {
                                    it is SmartApiTrack && it.id == trackId
                                }
                                if (targetIndex >= 0) {
                                    // 直接跳到目标曲目
                                    currentQueue.selectIndex(targetIndex)
                                    prepareCurrent(null)
                                    XSDKLog.i("PlayerListManager", "reuse current tracks playlist")
                                    if (fromBackPlaylist) runOnSecondary(resultReceiver)
                                    return
                                }
                            }
                        }
                    }
                }
                // Reached whenever reuse fails. The track id list and any cached remote playlist
                // go to the new loader, and startPosition is left null.
                val loaderList = PlayListLoader(
                    sdkContext = playerContext,
                    uri = uri,
                    callback = this,
                    playlist = cachedPlaylist,
                    initialTrackMediaId = initialTrackMediaId,
                    startPosition = null,
                    parentMediaUri = mediaUri,
                    trackIds = trackIds,
                )
                // As in the radio branch, the new loader goes either to the back slot with the
                // receiver or to the main playList.
                if (fromBackPlaylist) {
                    setBackPlaylist(BackPlaylistHolder(
                        loaderList,
                        resultReceiver
                    ))
                } else {
                    setPlayList(loaderList)
                }
            }

            "tracks_column" -> {
                // Unlike tracks_list, this branch reads no track_ids. Reuse is decided inside
                // playTracksColumn, whose Boolean result is ignored here.
                val cachedPlaylist: RemotePlaylistHolder? =
                    bundle?.getParcelable<RemotePlaylistHolder>("cached_playlist")
                val initialTrackMediaId = bundle?.getString("media_id")
                // 可选的音质选择
                val qualityValue = bundle?.getIntOrNull("quality")
                if (qualityValue != null) {
                    playerContext.mediaSessionHost.playerWrapper.audioFormatResolver.expectedQuality = qualityValue
                }
                playTracksColumn(
                    mediaUri = uri,
                    remoteList = cachedPlaylist,
                    targetTrackMediaId = initialTrackMediaId,
                    fromBackPlaylist = fromBackPlaylist,
                    resultReceiver = resultReceiver,
                    parentMediaUri = mediaUri,
                )
            }

            "ai_radio" -> {
                // The episode id is optional and may be null, while a missing or non-numeric radio
                // id ends the call silently.
                val radioId = uri.aiRadioId?.toLongOrNull()
                val episodeId = uri.episodeId?.toLongOrNull()
                if (radioId == null) return
                val agent = bundle?.getString("agent")
                val title = bundle?.getString("title")
                val sceneName = bundle?.getString("scene_name")
                playAiRadio(
                    radioId = radioId,
                    agent = agent,
                    title = title,
                    sceneName = sceneName,
                    episodeId = episodeId,
                    fromBackPlaylist = fromBackPlaylist,
                    resultReceiver = resultReceiver,
                    mediaUri = mediaUri
                )
            }

            "ai_part" -> {
                val radioId = uri.aiRadioId?.toLongOrNull()
                val episodeId = uri.episodeId?.toLongOrNull()
                val partId = uri.partId?.toLongOrNull()
                // All three ids must parse, and a current AiContextSession must exist. This branch
                // never creates a list, so any miss returns without touching resultReceiver.
                if (radioId == null || episodeId == null || partId == null) return
                val currentPlaylist = playList
                if (currentPlaylist !is AiContextSession) {
                    return
                }
                // 在现有播放列表中找到当前要播放的ai part
                val foundIndex = currentPlaylist.items.indexOfFirst {
                    (it as? PlayableItem)?.let { partInternal ->
                        partInternal is AiRadioPartInternal
                                && partInternal.id == partId
                                && partInternal.radioId == radioId
                                && partInternal.episodeId == episodeId
                    } ?: false
                }
                if (foundIndex >= 0) {
                    currentPlaylist.selectIndex(foundIndex)
                    prepareCurrent(0)
                    XSDKLog.i("PlayerListManager", "在现有播放列表中找到AI电台part")
                    if (fromBackPlaylist) runOnSecondary(resultReceiver)
                } else return
            }

            "card" -> {
                // card and personal_radio share playCard and differ only in the bundle key holding
                // the cached list: "tracks_in_card" here, "cached_playlist" below.
                playCard(
                    mediaUri = uri,
                    backSession = bundle?.getParcelable<RemotePlaylistHolder>("tracks_in_card"),
                    opTrack = bundle?.getString("media_id"),
                    isPlayingBack = fromBackPlaylist,
                    receiver = resultReceiver,
                    sourceTitle = mediaUri,
                )
            }

            "personal_radio" -> {
                playCard(
                    mediaUri = uri,
                    backSession = bundle?.getParcelable<RemotePlaylistHolder>("cached_playlist"),
                    opTrack = bundle?.getString("media_id"),
                    isPlayingBack = fromBackPlaylist,
                    receiver = resultReceiver,
                    sourceTitle = mediaUri,
                )
            }

            "live" -> {
                // The raw URI part is expected to hold a JSON-encoded SmartApiAnchorLiveVo.
                // Without it the call returns.
                val content = uri.raw ?: return
                val anchorLiveVo = try {
                    // The nullable serializer accepts a literal JSON null. Both that and any
                    // decode exception end up as null and stop the call below.
                    XJson.json.decodeFromString(SmartApiAnchorLiveVo.serializer().nullable, content)
                } catch (_: Exception) {
                    null
                }
                if (anchorLiveVo == null) return

                val loaderList =
                    PlayItemRef(playerContext, anchorLiveVo, null, null, this, mediaUri)
                if (fromBackPlaylist) {
                    setBackPlaylist(BackPlaylistHolder(
                        loaderList,
                        resultReceiver
                    ))
                } else {
                    setPlayList(loaderList)
                }
            }
        }
    }

    /**
     * Called both from playMedia and directly with preview durations. Those durations reach only a
     * newly built AiContextSession and have no effect when the current session is reused.
     */
    fun playAiRadio(
        radioId: Long,
        mediaUri: String?,
        episodeId: Long? = null,
        agent: String? = null,
        title: String? = null,
        sceneName: String? = null,
        fromBackPlaylist: Boolean = false,
        resultReceiver: ResultReceiver? = null,
        previewStartDurationSec: Long?=null,
        previewEndDurationSec: Long?=null,
        previewEndModeFixedDurationSec: Long?=null
    ) {
        val currentQueue = playList
        // check is same ai radio
        if (currentQueue is AiContextSession) {
            // Sameness means equal radio id and equal episode id. Two null episode ids count as
            // equal, so an episode-less request matches an episode-less session.
            if (currentQueue.radio.id == radioId
                && currentQueue.radio.episodeId == episodeId
                ) {
                XSDKLog.i("PlayerListManager", "already playing target ai radio")
                // play or retry
                if (player.playerWrapper.playbackState >= PlaybackState.BUFFERING) {
                    player.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
                } else {
                    retryCurrentItem()
                }
                if (fromBackPlaylist) runOnSecondary(resultReceiver)
                return
            }
        }
        // The title, agent and scene name from the bundle are stored here. They only matter when a
        // new session is built, not when an existing one is reused.
        val radio = AiRadioInternal(radioId, episodeId, title, null, agent, sceneName)
        val loaderList =
            AiContextSession(
                radio,
                playerContext,
                this,
                mediaUri,
                previewStartDurationSec,
                previewEndDurationSec,
                previewEndModeFixedDurationSec
            )
        // The new session replaces either the back list or the main playList, depending on
        // fromBackPlaylist.
        if (fromBackPlaylist) {
            setBackPlaylist(BackPlaylistHolder(
                loaderList,
                resultReceiver
            ))
        } else {
            setPlayList(loaderList)
        }
    }

    /**
     * 播放曲目列表
     * @param mediaUri 曲目列表的Uri
     * @param remoteList 缓存的播放列表
     * @param targetTrackMediaId 初始播放的曲目媒体ID
     * @param fromBackPlaylist 是否从后台播放列表播放
     * @param resultReceiver 跨进程返回的接收器
     * @param parentMediaUri 父媒体URI
     * @return true playing the same tracks column, false otherwise
     */
    fun playTracksColumn(
        mediaUri: Uri,
        remoteList: RemotePlaylistHolder? = null,
        targetTrackMediaId: String?,
        fromBackPlaylist: Boolean = false,
        resultReceiver: ResultReceiver? = null,
        parentMediaUri: String? = null,
        previewStartDurationSecInTrackLevel: Long?=null
    ): Boolean {
        // 检查当前播放列表是否就是该曲目列表
        logDebug(
            "play tracks column: $mediaUri, remote list: ${remoteList != null}, target track: $targetTrackMediaId"
        )
        // With no current list there is nothing to compare, and execution continues to build a new
        // loader.
        val currentPlays = playList
        if (currentPlays == null) {
            XSDKLog.d("PlayerListManager", "checkPlayingSameTracksColumn: playList is null")
        } else {
            // The current list's playlist type serves as its column id and is compared with the
            // requested URI through MediaIdUtils.equals.
            val targetColumnId = currentPlays.getPlaylistType()
            if (targetColumnId != null && MediaIdUtils.equals(
                    mediaUri.toString(),
                    targetColumnId
                )
            ) {
                logDebug(
                    "checkPlayingSameTracksColumn: same tracks column is already playing, id: $mediaUri"
                )
                // Same column and no specific track: resume if the state is at least BUFFERING,
                // otherwise retry the current item.
                if (targetTrackMediaId.isNullOrBlank()) {
                    XSDKLog.i("PlayerListManager", "same tracks column")
                    if (player.playerWrapper.playbackState >= PlaybackState.BUFFERING) {
                        player.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
                    } else {
                        retryCurrentItem()
                    }
                    // true is returned on this path whether or not the back list was involved.
                    // runOnSecondary runs only when fromBackPlaylist is set.
                    if (!fromBackPlaylist) return true
                    runOnSecondary(resultReceiver)
                    return true
                } else {
                    logDebug(
                        "checkPlayingSameTracksColumn: switch to target track: $targetTrackMediaId"
                    )
                    // Items are matched by the mediaId of their converted MediaItem. An item whose
                    // conversion returns null can never match.
                    val targetTrackIndex = currentPlays.items
                        .indexOfFirst { it.convertToMediaItem(null)?.mediaId == targetTrackMediaId }
                    if (targetTrackIndex >= 0) {
                        XSDKLog.i("PlayerListManager", "found target track in current tracks column playlist")
                        currentPlays.selectIndex(targetTrackIndex)
                        // The track-level preview start is handed to prepareCurrent, so a reused
                        // list starts at the same offset a new loader would get as startPosition.
                        prepareCurrent(previewStartDurationSecInTrackLevel)
                        if (!fromBackPlaylist) return true
                        runOnSecondary(resultReceiver)
                        return true
                    }
                    // A target track missing from the same column falls through and rebuilds the
                    // column with that track as the initial one.
                    XSDKLog.d(
                        "PlayerListManager",
                        "checkPlayingSameTracksColumn: target track not found in current playlist"
                    )
                }
            }
        }

        // When parentMediaUri is null, the column URI itself becomes the parent. trackIds is left
        // null because columns carry no explicit id list.
        val list = PlayListLoader(
            sdkContext = playerContext,
            uri = mediaUri,
            callback = this,
            playlist = remoteList,
            initialTrackMediaId = targetTrackMediaId,
            startPosition = previewStartDurationSecInTrackLevel,
            parentMediaUri = parentMediaUri ?: mediaUri.toString(),
            trackIds = null,
        )
        if (fromBackPlaylist) {
            setBackPlaylist(BackPlaylistHolder(
                list,
                resultReceiver
            ))
        } else {
            setPlayList(list)
        }
        // false means a new list was installed rather than the current one being reused.
        return false
    }
}
