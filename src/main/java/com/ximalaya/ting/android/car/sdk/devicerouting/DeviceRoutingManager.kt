/*
 * Keeps one paired device-routing session and moves playback between this device and the peer.
 * Incoming protocol packets are filtered by the paired session key and applied to the local media
 * session, player wrapper and playlist manager, while suspend senders push transfer, leave and
 * play-state packets back through the protocol. The state value (0 to 3) is the shared spine:
 * onPairSuccess creates the session and sets 1, transfer start sets 3 or 2, transfer end returns
 * to 1 or 0, and connection loss or a successful leave sets 0. The state setter fans each change
 * out to the media session extras and the heartbeat job, so every transition goes through it.
 * updatePlayInfo snapshots the player and sends only bodies that differ from the last ones sent.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

import android.os.Build
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.core.os.bundleOf
import app.playback.AlbumTrackPlaylist
import app.playback.IdInstanceHolder
import app.playback.PlayListLoader
import app.playback.SdkContext
import app.playback.SdkError
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.Result
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.ChangeSkip
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Forward
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.LeaveCar
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PairSuccess
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Ping
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PlayList
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Playing
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.ReportInfo
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Switch
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TimerReport
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TransferEnd
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TransferStart
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.WaitingPlayList
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.BooleanKVCache
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns the protocol and the ping job; close() releases both but leaves state and session
 * untouched.
 */
class DeviceRoutingManager(
    val sdkContext: SdkContext
) : Closeable {

    /**
     * Every outgoing packet goes through this instance; a null result from sendPacket is treated
     * below as "no channel available".
     */
    internal val protocol: DeviceRoutingProtocol = DeviceRoutingProtocol(sdkContext)

    // 0: 未连接, 1: 已配对, 2: 待机, 3: 投射中
    var state: Int = 0
        /**
         * Synchronized on the manager, so concurrent transitions apply one at a time; side effects
         * run only when the value actually changes, so setting the same state twice neither
         * restarts ping nor republishes extras.
         */
        @Synchronized
        private set(value) {
            val stateChanged = field != value
            // Dropping to 0 discards the session, so every later packet fails the session-key
            // check until a new pair succeeds.
            if (stateChanged && value == 0) mSession = null
            field = value
            if (stateChanged) {
                iLog("state changed to $value")
                // The coroutine reads mSession when it runs, not when the state was set, so the
                // published device name is whatever session exists at that moment.
                sdkContext.scope.launch(Dispatchers.secondary) {
                    sdkContext.mediaSessionHost.sessionCallback.run {
                        val deviceName =
                            if (value == 0) null else mSession?.lastPairSuccessBody?.body?.pairDeviceName
                        playerState.deviceRoutingBusinessState = value
                        playerState.deviceRoutingDeviceName = deviceName
                        syncExtras()
                    }
                }
                // Any non-zero state restarts the heartbeat; because startPing cancels the old
                // job, a move such as 1 to 3 also restarts the 10-second initial delay.
                if (value != 0) {
                    startPing()
                } else {
                    mPingJob?.cancel()
                }

                // Set whenever projection starts and never cleared here.
                if (value == 3) {
                    usedDeviceRouting = true
                }
            }
        }

    /**
     * dr会话数据
     */
    private var mSession: DeviceRoutingSession? = null

    /**
     * Persisted in sdkContext.mmkv under the key "used_device_routing".
     */
    var usedDeviceRouting: Boolean by BooleanKVCache(sdkContext.mmkv, "used_device_routing", true)

    /**
     * 心跳任务
     */
    private var mPingJob: Job? = null

    internal fun iLog(msg: String) {
        XSDKLog.i("DeviceRoutingManager", msg)
    }

    @AnyThread
    fun onPlaylist(packet: Packet<PlayList.Body>) {
        sdkContext.scope.launch(Dispatchers.secondary) {
            this@DeviceRoutingManager.playlistStep(packet)
        }
    }

    @AnyThread
    fun onWaitingPlaylist(packet: Packet<WaitingPlayList.Body>) {
        // Packets from another session or without a body are dropped; the stored record is cleared
        // again when a Playing packet is applied.
        if (!isPacketFromPairedSession(packet)) return

        val body = packet.body ?: return

        mSession?.lastWaitingPlaylistBody = BodyRecord(body, SystemClock.elapsedRealtime())
    }

    /**
     * With no session the right side is null, so only a packet whose own key is null passes.
     */
    private fun isPacketFromPairedSession(packet: Packet<*>) =
        packet.sessionKey == mSession?.sessionKey

    @AnyThread
    fun onPlaying(packet: Packet<Playing.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        val nPlayingBody = packet.body ?: return

        // The body is recorded synchronously, before the coroutine below applies it.
        val nRecord = mSession ?: return

        nRecord.lastPlayingBody =
            BodyRecord(nPlayingBody, SystemClock.elapsedRealtime())

        sdkContext.scope.launch(Dispatchers.secondary) {
            val nDRManager = this@DeviceRoutingManager
            val nSdkContext = nDRManager.sdkContext
            val nMediaSessionHost = nSdkContext.mediaSessionHost
            val nPlayerListManager = nMediaSessionHost.playerListManager

            val nCurPlaylist = nPlayerListManager.playList
            // Only a SmartApiTrack yields an id; any other current item makes the peer track look
            // new and forces the on-demand branch.
            val nCurPlaylistId = (nCurPlaylist?.getCurrentItem() as? SmartApiTrack)?.id

            val nNewPlayId = nPlayingBody.playingTrackId
            val nNewAlbumId = nPlayingBody.albumId
            // Holders with a null id are dropped, so the list may be shorter than the peer sent.
            val nItems = nPlayingBody.trackIds?.mapNotNull { it.id }


            // 1.0 判断当前是否在播该曲目
            val nIsPlaying =
                nNewPlayId == nCurPlaylistId && nNewAlbumId != null && nCurPlaylist is AlbumTrackPlaylist &&
                        nNewAlbumId == nCurPlaylist.albumId?.toLongOrNull()

            // 当前列表的末尾与对端列表的开头重合时，视为正在播放该列表
            val nIsPlayingItems = nNewPlayId == nCurPlaylistId && nCurPlaylist is PlayListLoader && run {
                // Checks whether a suffix of the local list equals a prefix of the peer list,
                // longest first: local [1,2,3,4] and peer [3,4,5] fail at length 3 and match at
                // length 2 ([3,4]).
                val nCurPlaylistItems = nCurPlaylist.tracks.map { it.id }
                var isSuffix = false
                if (!nItems.isNullOrEmpty() && nCurPlaylistItems.isNotEmpty()) {
                    for (len in kotlin.math.min(
                        nCurPlaylistItems.size,
                        nItems.size
                    ) downTo 1) {
                        if (nCurPlaylistItems.takeLast(len) == nItems.take(len)) {
                            isSuffix = true; break
                        }
                    }
                }
                isSuffix
            }

            // Once a Playing packet is applied, any stored playlist and waiting-playlist bodies
            // are discarded.
            nDRManager.mSession?.lastPlaylistBody = null
            nDRManager.mSession?.lastWaitingPlaylistBody = null


            // 只要即将播放的歌曲不是正在播放的,就直接播放（渲染类型）
            if (nNewPlayId == null || nIsPlaying || nIsPlayingItems || (nNewAlbumId == null && (nItems.isNullOrEmpty()))) {
                // Reached when the peer track is already current, has no id, or comes with neither
                // an album nor a list; playback is adjusted in place instead of reloaded.
                nDRManager.iLog("control only")
                // Acts only when pause equals isCurrentFlagClear(1): pausing adds flag 1, requests
                // an update and cleans the back playlist, resuming calls onPlay.
                if (nPlayingBody.pause != null &&
                    nPlayingBody.pause == nMediaSessionHost.flagsBus.isCurrentFlagClear(1)
                ) {
                    if (nPlayingBody.pause) {
                        val callback = nMediaSessionHost.sessionCallback
                        callback.playerBridge.flagsBus.addFlags(1)
                        callback.requestUpdate()
                        callback.playerBridge.playerListManager.cleanBackPlaylist()
                    } else {
                        nMediaSessionHost.sessionCallback.onPlay()
                    }
                }

                // Seconds become milliseconds (90 becomes 90000), and the seek is skipped if the
                // callback reports it cannot seek.
                nPlayingBody.playSecs?.let {
                    val callback = nMediaSessionHost.sessionCallback
                    if (callback.canSeek()) {
                        callback.seekToPosition(it * 1000L)
                    }
                }

                // The order changes only when the playlist already has one and it differs; a
                // playlist with no order ignores the peer's.
                val oldOrder =
                    nPlayerListManager.playList?.order?.value
                nPlayingBody.order?.let {
                    if (oldOrder != null && it != oldOrder) {
                        nPlayerListManager.setOrder(it, null)
                    }
                }
                // 保存对端新的曲目
                if (!nItems.isNullOrEmpty() && nCurPlaylist is PlayListLoader) {
                    // Peer ids missing from a snapshot of the local ids are appended in peer
                    // order; an id repeated within the peer list itself is appended each time.
                    val oldItems = nCurPlaylist.tracks.map { it.id }
                    synchronized(nCurPlaylist.tracks) {
                        for (item in nItems) {
                            if (!oldItems.contains(item)) {
                                nDRManager.iLog("add $item to tracks playlist")
                                nCurPlaylist.tracks.add(IdInstanceHolder(item))
                            }
                        }
                    }
                }
            } else {
                // Here nNewPlayId is non-null, and an album id or a non-empty list is present, so
                // exactly one of the two branches below runs.
                nDRManager.iLog(
                    "on demand"
                )
                val nExtras = bundleOf()
                // Playback starts at playSecs converted to milliseconds.
                nPlayingBody.playSecs?.let {
                    nExtras.putLong(
                        "position",
                        1000L * it
                    )
                }

                // 生成播放item
                if (nNewAlbumId != null && nItems.isNullOrEmpty()) {
                    // Single-track case: an album id with no peer list builds a track media id
                    // inside that album.
                    val id = MediaIdBuilder.createTrackId(
                        nNewPlayId,
                        nNewAlbumId,
                        null,
                        false
                    )
                    // Only "desc" and "asc" are forwarded; any other order value leaves the extra
                    // unset.
                    val nOrder = when (nPlayingBody.order) {
                        "desc" -> "desc"
                        "asc" -> "asc"
                        else -> null
                    }
                    nOrder?.let { nExtras.putString("order", nOrder) }
                    nDRManager.iLog("play track:$id")
                    val transportControls =
                        nSdkContext.mediaSessionHost.sessionCallback.mediaSession.controller.transportControls
                    // 兼容处理 有的情况下报文中不带pause字段，此时默认为播放
                    if (nPlayingBody.pause != true) {
                        transportControls.playFromMediaId(
                            id,
                            nExtras
                        )
                    } else {
                        transportControls.prepareFromMediaId(
                            id,
                            nExtras
                        )
                    }
                } else if (!nItems.isNullOrEmpty()) {
                    // List case: a missing album id becomes 0L, and the full id list travels in
                    // the extras under "track_ids" with the media id under "media_id".
                    val nListId = MediaIdBuilder.createTrackId(
                        nNewPlayId,
                        nNewAlbumId ?: 0L,
                        null,
                        false
                    )
                    val nTrackIds = nItems.toLongArray()
                    // 设置trackIds
                    nExtras.putLongArray(
                        /* key = */ "track_ids",
                        /* value = */ nTrackIds
                    )
                    nExtras.putString("media_id", nListId)
                    nDRManager.iLog("play tracks:$nListId in ${nTrackIds.contentToString()}")
                    val transportControls =
                        nSdkContext.mediaSessionHost.sessionCallback.mediaSession.controller.transportControls
                    // Same rule as the single-track case: only an explicit pause prepares instead
                    // of playing.
                    if (nPlayingBody.pause != true) {
                        transportControls.playFromMediaId(
                            "/tracks_list", nExtras
                        )
                    } else {
                        transportControls.prepareFromMediaId(
                            "/tracks_list", nExtras
                        )
                    }
                }
            }

            // 更新播放模式
            nPlayingBody.mode?.let {
                // "list" and "order" both clear repeat and shuffle; any unrecognised mode leaves
                // both flags as they are.
                when (it) {
                    "list", "order" -> {
                        nPlayerListManager.isRepeatOne = false
                        nPlayerListManager.isRandom = false
                    }

                    "random" -> {
                        nPlayerListManager.isRepeatOne = false
                        nPlayerListManager.isRandom = true
                    }

                    "single_loop" -> {
                        nPlayerListManager.isRepeatOne = true
                        nPlayerListManager.isRandom = false
                    }
                }
            }

            // 更新播放速度
            val playerWrapper = nMediaSessionHost.playerWrapper
            val nSpeed = nPlayingBody.speed
            // True whenever a speed arrives that differs from userSpeed.first, even a non-positive
            // one that is then ignored, so an update is still requested.
            val nSpeedChanged = if (nSpeed != null && playerWrapper.userSpeed.first != nSpeed) {
                // 忽略无效的速度
                if (!(nSpeed <= 0.0f)) {
                    // playbackSpeed is stored even when the current content cannot apply it;
                    // userSpeed changes only when it can.
                    playerWrapper.playbackSpeed = nSpeed
                    // Support is judged on the current play source: a null source, errorCodeValue
                    // 2, 3 or 4, or canPlaylistSetSpeed false each block applying the speed.
                    val media = playerWrapper.currentPlaySource
                    // 部分内容类型不支持倍速
                    val speedSupported = media != null && media.errorCodeValue != 2 &&
                            media.errorCodeValue != 3 && media.errorCodeValue != 4 && media.canPlaylistSetSpeed
                    if (speedSupported) {
                        playerWrapper.applySpeedToPlayer(Pair(nSpeed, false))
                    } else {
                        // The rejection surfaces as SdkError -10 through the player wrapper
                        // instead of failing silently.
                        playerWrapper.reportError(SdkError(-10, "set speed is not supported for current content"))
                    }
                }
                true
            } else {
                false
            }

            // Runs as a child coroutine; updatePlayInfo sends nothing unless the state is 3, which
            // the next line sets.
            launch { nDRManager.updatePlayInfo() }

            // Receiving Playing always ends in the projecting state, which also restarts ping and
            // marks usedDeviceRouting.
            nDRManager.state = 3


            nMediaSessionHost.sessionCallback.run {
                if (!nPlayingBody.mode.isNullOrBlank()) {
                    // device routing的模式切换需要立刻刷新
                    requestRefresh()
                }
                // A refresh for a mode change and an update for a speed change are requested
                // independently; both can fire.
                if (nSpeedChanged) {
                    requestUpdate()
                }
            }

        }
    }

    @AnyThread
    fun onPairSuccess(packet: Packet<PairSuccess.Body>) {
        // The body (held in nSessionKey) and a non-blank packet key are both required, otherwise
        // pairing is ignored.
        val nSessionKey = packet.body ?: return

        val nKey = packet.sessionKey
        if (nKey.isNullOrBlank()) return
        // A new pair always replaces the previous session and its recorded bodies, even when the
        // key is unchanged.
        mSession = DeviceRoutingSession(nKey, BodyRecord(nSessionKey, SystemClock.elapsedRealtime()))

        // If the state was already 1 the setter does nothing, so ping and extras are not
        // refreshed.
        state = 1
    }

    @AnyThread
    fun onForward(packet: Packet<Forward.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        val body = packet.body ?: return
        val second = body.seconds
        // A missing or negative seconds value rejects the packet before any work is scheduled.
        if ((second ?: -1) < 0) return
        sdkContext.scope.launch(Dispatchers.secondary) {
            val playerWrapper = sdkContext.mediaSessionHost.playerWrapper
            val playCurrent = playerWrapper.currentTrack
            if (playCurrent !is SmartApiTrack) return@launch
            val trackId = playCurrent.id
            // The jump applies only to the track the peer names; if local playback has moved to
            // another track, it is ignored.
            if (body.playingTrackId == null || trackId != body.playingTrackId) {
                return@launch
            }

            val position = sdkContext.mediaSessionHost.playerWrapper.currentPosition
            val ms = (second ?: -1) * 1000L
            // With position 60000 and seconds 15: "previous" gives 45000, "next" 75000, "seek"
            // 15000; the result is not clamped here, and any other direction does nothing.
            val newPosition = when (body.direct) {
                "previous" -> {
                    position - ms
                }
                "next" -> {
                    position + ms
                }
                "seek" -> {
                    ms
                }
                else -> {
                    return@launch
                }
            }

            val callback = sdkContext.mediaSessionHost.sessionCallback
            if (callback.canSeek()) {
                callback.seekToPosition(newPosition)
            }
        }
    }

    /**
     * Sends brand and model; before pairing the session key passed is null.
     */
    suspend fun reportInfo() {
        protocol.sendPacket(
            ReportInfo.Body("${Build.BRAND} ${Build.MODEL}"),
            mSession?.sessionKey
        )
    }

    @AnyThread
    fun onTransferStart(packet: Packet<TransferStart.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        val record = mSession
        handleTransferStartState(record)
    }

    /**
     * Clearing the last-sent records defeats updatePlayInfo's duplicate check, so the first report
     * after a transfer is always sent in full.
     */
    private fun handleTransferStartState(record: DeviceRoutingSession?) {
        if (record == null) return

        record.lastSentReportBody = null
        record.lastSentPlayingBody = null
        record.lastSentPlaylistBody = null

        // The main device starts projecting and reports at once; the other side only enters
        // standby.
        if (record.isMainDevice) {
            state = 3
            sdkContext.scope.launch {
                updatePlayInfo()
            }
        } else {
            state = 2
        }
    }

    @AnyThread
    fun onSwitch(packet: Packet<Switch.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        // Only "next" and "previous" map to transport skips; other directions, or a null body, are
        // ignored.
        val body = packet.body
        if (body?.direct == "next") {
            sdkContext.mediaSessionHost.sessionCallback.mediaSession.controller.transportControls.skipToNext()
        } else if (body?.direct == "previous") {
            sdkContext.mediaSessionHost.sessionCallback.mediaSession.controller.transportControls.skipToPrevious()
        }
    }

    @AnyThread
    fun onChangeSkip(packet: Packet<ChangeSkip.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        val nJson = packet.body ?: return
        // Nothing is stored without an album id or unless both skip values are present.
        nJson.albumId?.let {
            val nAlbumId = it
            val nHeadSkip = nJson.headSkip
            val nTailSkip = nJson.tailSkip

            // Both values must be present. They are stored per album under "<albumId>-intro" and
            // "<albumId>-outro" in the skip store.
            if (nHeadSkip != null && nTailSkip != null) {
                sdkContext.mediaSessionHost.preferenceStore.run {
                    store().encode("$nAlbumId-intro", nHeadSkip)
                    store().encode("$nAlbumId-outro", nTailSkip)
                }
            }
        }
    }

    @AnyThread
    fun onTransferEnd(packet: Packet<TransferEnd.Body>) {
        if (!isPacketFromPairedSession(packet)) return

        // This local shadows the property; namespace "main" ends in 1 with playback stopped
        // through flag 1, anything else ends in 0, which drops the session.
        var state = 0
        if (packet.namespace == "main") {
            state = 1
            sdkContext.scope.launch(Dispatchers.secondary) {
                val callback = sdkContext.mediaSessionHost.sessionCallback
                callback.playerBridge.flagsBus.addFlags(1)
                callback.requestUpdate()
                callback.playerBridge.playerListManager.cleanBackPlaylist()
            }
        }
        this.state = state
    }

    @AnyThread
    fun onConnectionOff() {
        state = 0
    }

    /**
     * Needs a session and a non-zero state; on success the state goes to 0, clearing the session
     * and stopping ping.
     */
    suspend fun sendLeaveCar(): Result {
        val session = mSession ?: return Result(false, -3, "not yet paired")
        val currentState = state
        if (currentState == 0) return Result(false, -3, "illegal state:$currentState")
        // The play-state snapshot is taken on the secondary dispatcher, which runs immediately
        // when already on it.
        val info = withContext(Dispatchers.secondary.immediate) {
            getCurrentPlayInfo()
        }
        // With a usable snapshot the peer gets track, position in seconds, speed, order, mode,
        // ids, album and cover URL; otherwise a bare leaveCar packet with no body is sent.
        val result = if (info is PlayInfo) {
            protocol.sendPacket(
                LeaveCar.Body(
                    info.track?.id,
                    info.position / 1000,
                    info.speed,
                    info.order,
                    info.mode,
                    info.trackIds,
                    info.track?.expectedAlbumId,
                    info.track?.image?.url
                ),
                session.sessionKey
            )
        } else {
            protocol.sendPacket(Packet<Any>("iov", "leaveCar", session.sessionKey, null))
        }
        return if (result != null && result.success) {
            state = 0
            Result(true)
        } else if (result != null) {
            Result(false, -2, "send failed", result.code, result.msg)
        } else {
            Result(false, -3, "no channel available")
        }
    }

    suspend fun sendTransferEnd(): Result {
        val session = mSession ?: return Result(false, -3, "not yet paired")
        val currentState = state
        // Ending a transfer is allowed only from projecting (3) or standby (2).
        if (currentState != 3 && currentState != 2) return Result(false, -3, "illegal state:$currentState")
        val result = protocol.sendPacket(TransferEnd.Body(), session.sessionKey)
        if (result == null || !result.success) {
            return if (result != null) {
                Result(false, -2, "send failed", result.code, result.msg)
            } else {
                Result(false, -3, "no channel available")
            }
        }
        // The state moves to 1 before local playback is stopped with flag 1, a requested update
        // and a cleaned back playlist.
        state = 1
        withContext(Dispatchers.secondary.immediate) {
            val callback = sdkContext.mediaSessionHost.sessionCallback
            callback.playerBridge.flagsBus.addFlags(1)
            callback.requestUpdate()
            callback.playerBridge.playerListManager.cleanBackPlaylist()
        }
        return Result(true)
    }

    suspend fun sendTransferStart(): Result {
        val session = mSession ?: return Result(false, -3, "not yet paired")
        val currentState = state
        // Starting a transfer is allowed only from the paired state 1; on success both sides share
        // handleTransferStartState.
        if (currentState != 1) return Result(false, -3, "illegal state:$currentState")
        val result = protocol.sendPacket(TransferStart.Body(), session.sessionKey)
        return if (result != null && result.success) {
            handleTransferStartState(session)
            Result(true)
        } else if (result != null) {
            Result(false, -2, "send failed", result.code, result.msg)
        } else {
            Result(false, -3, "no channel available")
        }
    }

    suspend fun updatePlayInfo() {
        // Reports only while the protocol is connected and projecting.
        if (!protocol.isConnected() || state != 3) return
        val session = mSession ?: return
        val info = withContext(Dispatchers.secondary.immediate) {
            getCurrentPlayInfo()
        }
        val timestamp = SystemClock.elapsedRealtime()
        // A playlist with no current SmartApiTrack yields ValidPlaylistWithNullItem, for which
        // both bodies are null and nothing is sent.
        val playingBody: Playing.Body? = when (info) {
            is PlayInfo -> Playing.Body(
                info.pause,
                info.track?.id,
                info.track?.expectedAlbumId,
                info.position / 1000,
                info.speed,
                info.order,
                info.mode,
                info.trackIds,
                info.sourceFromType,
                info.duration / 1000
            )

            // 不支持的播放列表：沿用上次发送的内容并标记为暂停
            UnsupportedPlaylist -> session.lastSentPlayingBody?.body?.let { lastPlayingBody ->
                val lastReportBody = session.lastSentReportBody?.body
                // For an unsupported playlist the last sent body is resent marked paused, with its
                // position taken from the last timer report when one exists.
                if (lastReportBody != null) {
                    lastPlayingBody.copy(pause = true, playSecs = lastReportBody.playSecs)
                } else {
                    lastPlayingBody.copy(pause = true)
                }
            }

            else -> null
        }
        val timerBody: TimerReport.Body? = when (info) {
            is PlayInfo -> TimerReport.Body(
                info.track?.id,
                info.position / 1000,
                info.pause,
                info.track?.expectedAlbumId
            )

            // Reuses the last timer report marked paused; with none recorded yet, nothing is sent.
            UnsupportedPlaylist -> session.lastSentReportBody?.body?.copy(pause = true)

            else -> null
        }
        var nPlayingBody: Playing.Body? = null
        var nTimerBody: TimerReport.Body? = null
        // Compare-and-record happens under the session lock so two concurrent calls cannot both
        // claim the same change; sending happens after the lock is released.
        synchronized(session) {
            if (playingBody != null) {
                // 只有进度以外的内容变化时才发送
                val lastPlayingBody =
                    session.lastSentPlayingBody?.body?.copy(playSecs = playingBody.playSecs)
                // Progress alone never triggers Playing: last {track 5, playSecs 10} against new
                // {track 5, playSecs 12} compares equal after the copy and is not sent.
                if (lastPlayingBody != playingBody) {
                    session.lastSentPlayingBody = BodyRecord(playingBody, timestamp)
                    nPlayingBody = playingBody
                }
            }
            val lastReport = session.lastSentReportBody
            if (timerBody != null) {
                // 内容变化，或距上次发送超过4.5秒且进度变化时才发送
                val lastTimerBody = lastReport?.body?.copy(playSecs = timerBody.playSecs)
                // Sent when any field other than playSecs changed, or when more than 4500 ms
                // passed and playSecs moved: last at 1000 ms with 10 s, now at 6000 ms with 15 s,
                // sends. With no earlier report it is always sent.
                if (lastTimerBody != timerBody ||
                    (timestamp - (lastReport?.timestamp ?: 0L)) > 4500 &&
                    timerBody.playSecs != lastReport?.body?.playSecs
                ) {
                    session.lastSentReportBody = BodyRecord(timerBody, timestamp)
                    nTimerBody = timerBody
                }
            }
        }
        nPlayingBody?.let {
            protocol.sendPacket(it, session.sessionKey)
        }
        nTimerBody?.let {
            protocol.sendPacket(it, session.sessionKey)
        }
    }

    /**
     * Position and duration come from the player wrapper and are divided by 1000 into the packets'
     * seconds fields.
     */
    data class PlayInfo(
        val track: SmartApiTrack?,
        val trackIds: List<PlayList.TrackIdHolder>?,
        val position: Long,
        val duration: Long,
        val speed: Float,
        val order: String?,
        val mode: String,
        val pause: Boolean,
        val sourceFromType: Int?
    ) : IPlayInfo

    /**
     * Returned when the playlist is null or of a type other than the two handled below.
     */
    data object UnsupportedPlaylist : IPlayInfo

    /**
     * Returned when a supported playlist has no current item or the item is not a SmartApiTrack.
     */
    data object ValidPlaylistWithNullItem : IPlayInfo

    sealed interface IPlayInfo

    private fun getCurrentPlayInfo(): IPlayInfo {
        val playerListManager = sdkContext.mediaSessionHost.playerListManager

        val playlist = playerListManager.playList
        // Album playlists report source type 1 and no id list; loader playlists report 101 and
        // every item's dataId.
        val (currentTrack, trackIds, sourceFromType) = when (playlist) {
            is AlbumTrackPlaylist -> {
                val item = playlist.getCurrentItem() ?: return ValidPlaylistWithNullItem
                Triple(
                    item as? SmartApiTrack ?: return ValidPlaylistWithNullItem,
                    null,
                    1
                )
            }
            is PlayListLoader -> {
                val item = playlist.getCurrentItem() ?: return ValidPlaylistWithNullItem
                val track = item as? SmartApiTrack ?: return ValidPlaylistWithNullItem
                val trackIds = playlist.items.map { PlayList.TrackIdHolder(it.dataId) }
                Triple(track, trackIds, 101)
            }

            else -> return UnsupportedPlaylist
        }
        val playerWrapper = sdkContext.mediaSessionHost.playerWrapper
        val position = playerWrapper.currentPosition
        val duration = playerWrapper.getTotalDuration()
        val speed = playerWrapper.userSpeed.first
        val order = playlist?.order?.value
        // "single_loop" is reported only for album playlists; for loader playlists repeat-one is
        // reported as "order".
        val mode =
            if (playerListManager.playList is AlbumTrackPlaylist) {
                when {
                    playerListManager.isRepeatOne -> {
                        "single_loop"
                    }

                    playerListManager.isShuffleEnabled() -> {
                        "random"
                    }

                    else -> {
                        "order"
                    }
                }
            } else {
                when {
                    playerListManager.isShuffleEnabled() -> {
                        "random"
                    }

                    else -> {
                        "order"
                    }
                }
            }

        val pause = !sdkContext.mediaSessionHost.isPlaying()
        return PlayInfo(
            currentTrack, trackIds, position, duration, speed, order, mode, pause, sourceFromType
        )
    }

    /**
     * The first ping leaves 10 seconds after the call, then one every 10 seconds; the loop ends
     * when the session or its key is gone, and the previous job is always cancelled first.
     */
    private fun startPing() {
        mPingJob?.cancel()
        mPingJob = sdkContext.scope.launch(Dispatchers.Default) {
            // 一次性的延时函数，用来延迟心跳包首次发出
            delay(10000L)
            while (true) {
                val session = mSession
                val key = session?.sessionKey
                if (key.isNullOrBlank()) break
                protocol.sendPacket(Ping.Body(), key)
                delay(10000L)
            }
        }
    }

    /**
     * Stops the heartbeat and closes the protocol; state and session are not reset.
     */
    override fun close() {
        mPingJob?.cancel()
        protocol.close()
    }
}
