/*
 * Most transport callbacks first offer the command to the host's MediaSessionHook, and a true
 * return ends handling there; otherwise the command changes the play/pause flags, the player
 * wrapper or the play list manager. Changes are followed by requestRefresh for the playback state
 * or requestUpdate for metadata and queue, and both publish through sessionHookWrapper. Work runs
 * as coroutines on a private scope, except the subscribe, sound-effect and skip-config commands,
 * which launch on the SDK context's scope. close cancels the private scope and closes the hook,
 * after which anything launched on that scope no longer runs.
 */
package com.ximalaya.ting.android.car.sdk

import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.AlbumIdLookupLambda
import app.playback.PlayPauseFlagsBus
import app.playback.PlayWithBundle
import app.playback.PlayerComponent
import app.playback.PlaybackState
import app.playback.RewindAction
import app.playback.SdkContext
import app.playback.SeekToSuspend
import app.playback.SendRequestTask
import app.playback.sendBundleResult
import app.playback.sendBundleWithIntegerLambda
import app.playback.skipTimeResultLambda
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.BitmapLruCache
import com.ximalaya.ting.android.car.sdk.utils.fillAiRadioMetadata
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionExtrasBuilder
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.getBooleanOrNull
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getStringOrNull
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The media session's callback: transport controls reach the content player and the play list, and the player's
 * state, position, speed, metadata and queue go back to the session (through the host app's hook when it has one).
 * The subscribe and sound-effect requests are the subclass's.
 */
abstract class PlaybackSessionCallback(
    val playerBridge: PlayerHost,
    val mediaSession: MediaSessionCompat,
    val delegation: MediaSessionCallbackDelegation,
) : MediaSessionCompat.Callback(), BitmapLruCache.Callback, Closeable {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling its siblings; close cancels the
     * whole scope at once.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.secondary.immediate)

    /** Set once the SDK is ready and this callback replaced any temporary one. */
    var isReady = false

    /** What the session's extras tell the host app (initialized, audio focus, audio session, device routing). */
    val playerState = MediaSessionExtrasBuilder(playerBridge.sdkContext)

    /**
     * Every publication to the session goes through this wrapper: playback state, metadata, queue,
     * extras, the active flag, repeat and shuffle modes.
     */
    val sessionHookWrapper by lazy(app.playback.MediaSessionHookFactory(this))

    /** Cover art for the metadata, when the host asks for bitmaps in it (XMSDK_PUT_BITMAP_IN_METADATA). */
    private val bitmapCache by lazy(BitmapLruCacheFactory(this))

    /** The host app's hook (MediaSessionHook.factoryV2 or factory), which may take over each command. */
    private val hook: MediaSessionHook? by lazy(MediaSessionHookFactory(this))

    /** The session activity: the host app's launch screen. */
    val playbackStateLazy = lazy {
        val context = playerBridge.context
        // The lazy value is null when the package declares no launch activity.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    val clientPackageName: String?
        get() = mediaSession.currentControllerInfo?.packageName

    fun getSessionHook(): MediaSessionHook? = hook

    fun log(message: String) = XSDKLog.i("PlaybackSessionCallback", message)

    /**
     * dispatch treats first == true as success and casts second to Bundle in both outcomes, so
     * implementations must put a Bundle there; subscribe is the boolean xm_data of the
     * set-subscribe command, false when absent.
     */
    abstract fun getDurationPair(sdkContext: SdkContext, subscribe: Boolean): Pair<Any?, Any?>

    abstract fun getPositionPair(sdkContext: SdkContext): Pair<Any?, Any?>

    abstract suspend fun loadItemsAsync(sdkContext: SdkContext, componentType: Int?): Pair<Boolean, Bundle>

    abstract suspend fun loadCurrentAsync(sdkContext: SdkContext): Pair<Boolean, Bundle>

    /** Seeking needs a loaded item that is not live. */
    fun canSeek(): Boolean {
        val wrapper = playerBridge.playerWrapper
        // Compares by PlaybackState's declared order, so BUFFERING and any state after it count as
        // loaded.
        return wrapper.playbackState >= PlaybackState.BUFFERING && !wrapper.isLive
    }

    /**
     * The state is republished after the seek so the session's position matches the player.
     */
    fun seekToPosition(position: Long) {
        scope.launch {
            playerBridge.playerWrapper.player.seekTo(position)
            requestRefresh()
        }
    }

    /**
     * A hook that returns true has handled play itself; nothing below runs then.
     */
    override fun onPlay() {
        if (getSessionHook()?.onPlay() == true) return
        // Play clears the MASK_START flag on the flags bus instead of calling the player; pause
        // and stop set it.
        playerBridge.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_START)
    }

    override fun onPause() {
        if (getSessionHook()?.onPause() == true) return
        playerBridge.flagsBus.addFlags(PlayPauseFlagsBus.MASK_START)
    }

    override fun onStop() {
        if (getSessionHook()?.onStop() == true) return
        // Stop sets the same flag as pause and leaves the play list and player wrapper as they
        // are.
        playerBridge.flagsBus.addFlags(PlayPauseFlagsBus.MASK_START)
    }

    /**
     * No hook check is made in this method; SeekToSuspend receives this callback and the position.
     */
    override fun onSeekTo(pos: Long) = SeekToSuspend(this, pos).run()

    override fun onRewind() {
        // Runs on the private scope with no hook check here.
        scope.launch { RewindAction(this@PlaybackSessionCallback).run() }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        // The hook sees the request even when mediaId is null; a null id the hook does not take is
        // dropped.
        if (getSessionHook()?.onPlayFromMediaId(mediaId, extras) == true || mediaId == null) return
        scope.launch { PlayWithBundle(this@PlaybackSessionCallback, mediaId, extras).invoke() }
    }

    /** Loads mediaId's list as onPlayFromMediaId does, leaving play and pause as they are (the voice agent's play starts it). */
    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        if (mediaId != null) scope.launch { playerBridge.playerListManager.playMedia(mediaId, extras, false, null) }
    }

    /** The next item of the list, a random one with shuffle on; nothing past the last item. */
    override fun onSkipToNext() {
        if (getSessionHook()?.onSkipToNext() == true) return
        scope.launch {
            val manager = playerBridge.playerListManager
            // With shuffle on, the list index is not advanced; playRandomTrack chooses the item.
            if (manager.isShuffleEnabled()) return@launch manager.playRandomTrack()
            val list = manager.playList ?: return@launch
            // prepareCurrent runs only when selectIndex accepts the index, so a rejected index
            // leaves the current item playing.
            if (list.selectIndex(list.getNextIndex())) manager.prepareCurrent()
        }
    }

    /** The item before the current one; nothing before the first item. */
    override fun onSkipToPrevious() {
        if (getSessionHook()?.onSkipToPrevious() == true) return
        scope.launch {
            val manager = playerBridge.playerListManager
            val list = manager.playList ?: return@launch
            // Shuffle is not consulted going back; the previous index comes from the list itself.
            if (list.selectIndex(list.getPreviousIndex())) manager.prepareCurrent()
        }
    }

    override fun onSkipToQueueItem(id: Long) {
        if (getSessionHook()?.onSkipToQueueItem(id) == true) return
        scope.launch {
            val manager = playerBridge.playerListManager
            // Queue item ids are the list indices that requestUpdate publishes, so the id is used
            // directly: queue item 3 selects list index 3.
            if (manager.playList?.selectIndex(id.toInt()) == true) manager.prepareCurrent()
        }
    }

    override fun onSetPlaybackSpeed(speed: Float) {
        if (getSessionHook()?.onSetPlaybackSpeed(speed) == true) return
        scope.launch {
            playerBridge.playerWrapper.setSpeed(speed)
            // Republishing carries the new speed into the state's speed field.
            requestRefresh()
        }
    }

    override fun onSetRepeatMode(repeatMode: Int) {
        if (getSessionHook()?.onSetRepeatMode(repeatMode) == true) return
        // Only REPEAT_MODE_ONE turns repeat-one on; NONE, ALL and GROUP all turn it off, while the
        // session is still told the mode as requested.
        playerBridge.playerListManager.isRepeatOne = repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE
        sessionHookWrapper.setRepeatMode(repeatMode)
    }

    override fun onSetShuffleMode(shuffleMode: Int) {
        if (getSessionHook()?.onSetShuffleMode(shuffleMode) == true) return
        // Any mode but SHUFFLE_MODE_NONE, so ALL and GROUP alike, turns random order on.
        playerBridge.playerListManager.isRandom = shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE
        sessionHookWrapper.setShuffleMode(shuffleMode)
    }

    override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
        if (getSessionHook()?.onCommand(command, extras, cb) == true) return
        dispatch(command, extras, cb)
    }

    override fun onCustomAction(action: String, extras: Bundle?) {
        if (getSessionHook()?.onCustomAction(action, extras) == true) return
        // Custom actions carry no ResultReceiver, so the cb?. sends in dispatch do nothing for
        // them.
        dispatch(action, extras, null)
    }

    /** The player's own commands are answered here; the others go to the host's command channel. */
    private fun dispatch(command: String, extras: Bundle?, cb: ResultReceiver?) {
        val sdkContext = playerBridge.sdkContext
        when (command) {
            // xm_data must be an int; when it is missing the receiver gets an error with code -1
            // and the quality stays unchanged.
            XmConstants.COMMAND_SET_PLAY_QUALITY -> scope.launch {
                val quality = extras.getIntOrNull("xm_data")
                if (quality == null) cb?.sendError(errorBundle(-1, "quality is null"))
                else { playerBridge.playerWrapper.setQuality(quality); cb?.sendSuccess(successBundle(null)) }
            }
            XmConstants.COMMAND_SET_PLAY_ORDER -> scope.launch {
                playerBridge.playerListManager.setOrder(extras.getStringOrNull("xm_data"), cb)
            }
            // These launch on the SDK context's scope with Dispatchers.IO, not on this callback's
            // scope, so close does not cancel them.
            XmConstants.COMMAND_SET_PLAYING_SUBSCRIBE, XmConstants.COMMAND_GET_PLAYING_SUBSCRIBE -> sdkContext.scope.launch(Dispatchers.IO) {
                // The get command reads getPositionPair and takes no flag; the set command reads
                // getDurationPair with its flag.
                val pair = if (command == XmConstants.COMMAND_GET_PLAYING_SUBSCRIBE) getPositionPair(sdkContext)
                else getDurationPair(sdkContext, extras.getBooleanOrNull("xm_data") == true)
                if (pair.first == true) cb?.sendSuccess(pair.second as Bundle) else cb?.sendError(pair.second as Bundle)
            }
            // The sound-effect and skip-config commands hand the extras, receiver, this callback
            // and the SDK context to their helpers, which send the answer.
            XmConstants.COMMAND_GET_SOUND_EFFECTS -> sdkContext.scope.launch {
                sendBundleResult(sdkContext, cb, this@PlaybackSessionCallback, sdkContext)
            }
            XmConstants.COMMAND_SET_SOUND_EFFECT -> sdkContext.scope.launch {
                sendBundleWithIntegerLambda(extras, cb, this@PlaybackSessionCallback, sdkContext, sdkContext)
            }
            XmConstants.COMMAND_SET_SKIP_CONFIG -> sdkContext.scope.launch {
                skipTimeResultLambda(extras, cb, this@PlaybackSessionCallback, sdkContext, sdkContext)
            }
            XmConstants.COMMAND_GET_SKIP_CONFIG -> sdkContext.scope.launch {
                AlbumIdLookupLambda(extras, cb, this@PlaybackSessionCallback, sdkContext, sdkContext).invoke(this)
            }
            else -> scope.launch { SendRequestTask(this@PlaybackSessionCallback, command, extras, cb).run() }
        }
    }

    /** The album of the media id the request names (media_id), else the current track's. */
    fun resolveAlbumId(sdkContext: SdkContext, args: Bundle?): Long? =
        args.getStringOrNull("media_id")?.let { Uri.parse(it).albumId?.toLongOrNull() }
            ?: (sdkContext.mediaSessionHost.playerListManager.currentTrack() as? SmartApiTrack)?.albumId?.takeIf { it > 0 }

    /** Publishes the player's state, position, speed, chosen sound effect and the quality playing. */
    fun requestRefresh() {
        scope.launch {
            val wrapper = playerBridge.playerWrapper
            val player = wrapper.player
            // The wrapper's own error comes first; otherwise the first value in
            // PlayerComponent.errors, read under that map's lock, turns the state into an error.
            val error = wrapper.error ?: synchronized(PlayerComponent.errors) { PlayerComponent.errors.values.firstOrNull() }
            // For example READY with playWhenReady false publishes STATE_PAUSED, LOADING publishes
            // STATE_BUFFERING, and any error overrides the player state with STATE_ERROR.
            val state = when {
                error != null -> PlaybackStateCompat.STATE_ERROR
                wrapper.playbackState == PlaybackState.LOADING || wrapper.playbackState == PlaybackState.BUFFERING ->
                    PlaybackStateCompat.STATE_BUFFERING
                wrapper.playbackState == PlaybackState.READY ->
                    if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                else -> PlaybackStateCompat.STATE_STOPPED
            }
            // A negative position from the player is published as 0, and the speed is the player's
            // current playback speed.
            val builder = PlaybackStateCompat.Builder()
                .setState(state, player.currentPosition.coerceAtLeast(0), player.playbackParameters.speed)
                .setBufferedPosition(player.bufferedPosition)
                .setActions(ACTIONS)
                .setExtras(Bundle().apply {
                    putBoolean(XmConstants.EXTRA_ALBUM_SPECIFIC_SPEED_ENABLED, wrapper.userSpeed.second)
                    // The sound-effect and quality extras are added only when their values exist,
                    // so readers must check for the keys.
                    wrapper.trackPreloader.targetSoundEffect?.let { putInt(XmConstants.EXTRA_SOUND_EFFECT_ID, it) }
                    wrapper.playSession?.errorCodeValue?.let { putInt(XmConstants.EXTRA_QUALITY, it) }
                })
            // The error's code and message travel with STATE_ERROR.
            error?.let { builder.setErrorMessage(it.code, it.message) }
            // The active item id is the current index, matching the ids given to the queue items.
            playerBridge.playerListManager.playList?.let { builder.setActiveQueueItemId(it.getCurrentIndex().toLong()) }
            sessionHookWrapper.setPlaybackState(builder.build())
        }
    }

    /** Publishes the current item's metadata and the list as the session's queue. */
    fun requestUpdate() {
        scope.launch {
            val manager = playerBridge.playerListManager
            val current = manager.currentTrack()?.convertToMediaItem(null)
            // The bitmap is looked up only when metadataAppendBitmap is on and the item has an
            // icon uri; onLastBimapLoaded reruns this method, so a bitmap loaded later is
            // published then.
            val icon = current?.description?.iconUri?.toString()
                ?.takeIf { playerBridge.sdkContext.metadataAppendBitmap.value }?.let { bitmapCache.get(it) }
            // With no current track the metadata is set to null.
            sessionHookWrapper.setMetadata(current?.let { item ->
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.description.title?.toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.description.subtitle?.toString())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, playerBridge.playerWrapper.getTotalDuration())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.description.iconUri?.toString())
                    .putString(XmConstants.METADATA_KEY_PLAY_ORDER, manager.playList?.order?.value)
                    .putString(XmConstants.METADATA_KEY_PLAYLIST_TYPE, manager.playList?.getPlaylistId())
                    .putString(XmConstants.METADATA_KEY_PARENT, manager.playList?.getPlaylistType())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, icon)
                    .also { playerBridge.playerWrapper.fillAiRadioMetadata(it) }
                    .build()
            })
            // Each queue item's id is its 0-based list position, so the third item gets id 2; with
            // no list the queue is set to null.
            sessionHookWrapper.setQueue(manager.playList?.items?.mapIndexed { index, playable ->
                playable.convertToMediaItem(null).let { MediaSessionCompat.QueueItem(it.description, index.toLong()) }
            }?.toMutableList())
        }
    }

    override fun onLastBimapLoaded() = requestUpdate()

    fun syncExtras() {
        // The extras bundle is rebuilt from playerState on each call.
        scope.launch { sessionHookWrapper.setExtras(playerState.build()) }
    }

    /** The session is active while the service plays in the foreground; with activeWhenPlay off it stays active. */
    fun updateSessionActive(active: Boolean) {
        // For example active false with activeWhenPlay true deactivates the session, while
        // activeWhenPlay false keeps it active whatever active says.
        sessionHookWrapper.setActive(active || !playerBridge.sdkContext.activeWhenPlay)
    }

    fun requestRefreshForced() {
        // Launches the metadata and queue update and the state refresh as two coroutines on the
        // private scope.
        requestUpdate()
        requestRefresh()
    }

    override fun close() {
        // Cancelling first stops pending publications before the hook is closed.
        scope.cancel()
        hook?.close()
    }

    companion object {
        /**
         * The same set of actions is advertised in every published state.
         */
        private const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED or
            PlaybackStateCompat.ACTION_SET_REPEAT_MODE or PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
    }
}
