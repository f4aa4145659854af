package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.XmConstants
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import kotlinx.coroutines.flow.first

/**
 * PlayerHost.channel: the session commands PlaybackSessionCallback does not answer itself
 * (SendRequestTask): search by NLP, audio focus, page loads (whether the paged playlist loaded the page, or had none
 * further that way), the current page again (refresh_playlist), the global/per-album speed, device routing (turn on/off: the
 * routing protocol's connection; start/end: casting to the paired device; leave car), a part the RN player adds
 * to the AI radio playing; a command with no handler is
 * answered -1. notify is the caller's form (always true) and changes nothing here.
 */
internal class CommandChannel(private val host: PlayerHost) {
    suspend fun dispatch(action: String, params: Bundle?, notify: Boolean, receiver: ResultReceiver?) {
        when (action) {
            XmConstants.COMMAND_SEARCH_BY_NLP -> NlpSearch.searchByNlp(host.sdkContext, params, null, receiver)
            XmConstants.COMMAND_LOAD_NEXT_PAGE, XmConstants.COMMAND_LOAD_PREVIOUS_PAGE -> {
                val list = host.playerListManager.playList as? PagedPlaylistLoader
                    ?: return receiver?.sendError(errorBundle(-1, "playlist has no pages", params)) ?: Unit
                val flow = if (action == XmConstants.COMMAND_LOAD_NEXT_PAGE) list.nextPageFlow else list.previousPageFlow
                val hasMore = if (action == XmConstants.COMMAND_LOAD_NEXT_PAGE) list::isLoadingEnabled else list::isRefreshEnabled
                if (flow.first()) receiver?.sendSuccess(successBundle(null, params))
                else receiver?.sendError(errorBundle(if (hasMore()) -1 else XmConstants.CODE_NO_MORE_DATA, "no page loaded", params))
            }
            XmConstants.COMMAND_REFRESH_PLAYLIST -> // after a login (LoginHandler): the paged list loads its current page again
                if ((host.playerListManager.playList as? PagedPlaylistLoader)?.tryLoadCurrentPage() == true) receiver?.sendSuccess(successBundle(null, params))
                else receiver?.sendError(errorBundle(-1, "playlist not refreshed", params))
            XmConstants.COMMAND_REQUEST_AUDIO_FOCUS -> RequestAudioFocusTask(host.sdkContext)().let { (granted, bundle) ->
                if (granted) receiver?.sendSuccess(bundle) else receiver?.sendError(bundle)
            }
            XmConstants.COMMAND_SET_PLAYBACK_SPEED_WITH_ALBUM -> {
                // global_speed is the speed of every album; album_specific_speed (when sent) the current album's own,
                // kept under album_specific_speed_<id> where PlaySourceCoroutine looks for it.
                val wrapper = host.playerWrapper
                val global = params?.getFloat("global_speed", wrapper.playbackSpeed) ?: wrapper.playbackSpeed
                val album = params?.takeIf { it.containsKey(XmConstants.EXTRA_ALBUM_SPECIFIC_SPEED) }?.getFloat(XmConstants.EXTRA_ALBUM_SPECIFIC_SPEED)
                val albumId = (host.playerListManager.currentTrack() as? SmartApiTrack)?.albumId
                val key = XmConstants.EXTRA_ALBUM_SPECIFIC_SPEED + "_" + albumId
                wrapper.playbackSpeed = global
                if (albumId != null && album != null) host.sdkContext.mmkv.encode(key, album)
                else if (albumId != null) host.sdkContext.mmkv.removeValueForKey(key)
                wrapper.applySpeedToPlayer(if (albumId != null && album != null) album to true else global to false)
                host.sessionCallback.requestRefresh()
                receiver?.sendSuccess(successBundle(null, params))
            }
            XmConstants.COMMAND_TURN_ON_DEVICE_ROUTING ->
                DeviceConnectTask(host.sdkContext, params?.getString("name") ?: "", receiver).connect()
            XmConstants.COMMAND_TURN_OFF_DEVICE_ROUTING -> {
                host.deviceRouting.protocol.disconnect()
                receiver?.sendSuccess(successBundle(null, params))
            }
            XmConstants.COMMAND_START_DEVICE_ROUTING, XmConstants.COMMAND_END_DEVICE_ROUTING -> {
                val routing = host.deviceRouting
                val res = if (action == XmConstants.COMMAND_START_DEVICE_ROUTING) routing.sendTransferStart() else routing.sendTransferEnd()
                if (res.success) receiver?.sendSuccess(successBundle(null, params))
                else receiver?.sendError(errorBundle(res.code ?: -5, res.msg ?: "", params,
                    remoteErrorCode = res.remoteCode?.toString(), remoteErrorMessage = res.remoteMessage))
            }
            XmConstants.COMMAND_LEAVE_CAR -> LeaveCarCommand(host.sdkContext, receiver).invoke()
            XmConstants.COMMAND_ADD_AI_RADIO_PART -> {
                // a part the JS player made for the AI radio now playing goes to the end of its list
                val list = host.playerListManager.playList as? AiContextSession
                val part = params ?: Bundle()
                val radioId = part.getString("radio_id")?.toLongOrNull()
                val partId = part.getString("xm_id")?.toLongOrNull()
                if (list == null || partId == null || list.radio.id != radioId) {
                    receiver?.sendError(errorBundle(-1, "not playing this ai radio", params))
                } else {
                    list.items.add(AiRadioPartInternal(partId, list.radio.id, part.getString("episode_id")?.toLongOrNull() ?: 0L,
                        part.getString("title") ?: "", part.getString("tts_url"), part.getString("track_id")?.toLongOrNull(),
                        part.getString("text"), part.getString("message_id"), part.getString("content_type")))
                    list.callback.onPlayListChanged(list)
                    receiver?.sendSuccess(successBundle(null, params))
                }
            }
            else -> receiver?.sendError(errorBundle(-1, "unsupported command: $action", params))
        }
    }
}
