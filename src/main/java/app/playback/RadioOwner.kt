/*
 * Restores a saved playback break point, keeping its raw fields in the sdkContext.mmkv store
 * through key-value delegates. loadData reads the cached snapshot off the main thread with
 * CachedStateLoader and decodes its media item according to the list type. It then hands the
 * result to CloudHistoryLoader when device routing is in use, or otherwise plays it locally
 * through playBreakPoint. fetchRemote decodes the item together with its list into a
 * BreakPointItem and passes that to VirtualPlaylistUpdate. playBreakPoint branches on the list
 * type, and playTracksColumn confirms that the column still exists on the server before uploading
 * a history record.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.trackColumnId
import com.ximalaya.ting.android.car.sdk.utils.LongKVCache
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement

internal class RadioOwner(sdkContext: SdkContext) : BreakPointManager(sdkContext) {

    var cachedPair: Pair<Any?, Any?>? = null

    var breakPointCacheString: String? by StringKVCache(sdkContext.mmkv, "break_point", null)

    /**
     * Reads -1 when nothing has been stored, and so does breakPointSaveTime below.
     */
    var breakPointPosition: Long by LongKVCache(sdkContext.mmkv, "break_point_position", -1L)

    var breakPointSaveTime: Long by LongKVCache(sdkContext.mmkv, "break_point_save_time", -1L)

    val pendingList = ArrayList<Any?>()

    /** The raw cache snapshot CachedStateLoader read last, kept even when decoding it failed. */
    var pendingBreakPoint: PendingBreakPoint? = null
        private set

    /**
     * The property's setter is private, so this method is the only outside way to replace the
     * snapshot.
     */
    fun setPendingBreakPoint(breakPoint: PendingBreakPoint) {
        pendingBreakPoint = breakPoint
    }

    override suspend fun loadData() {
        val breakPoint = withContext(Dispatchers.Default) {
            CachedStateLoader(this@RadioOwner)()
        }
        // The list-type string chooses which decoder applies to the media item, both here and in
        // the when below.
        val idListType = breakPoint?.idListLazy?.value
        val structuredItem =
            breakPoint?.mediaItem
        // The four track-like types decode to SmartApiTrack and "ai_radio" decodes to
        // AiRadioPartInternal. Any other type, including "radio", gives null. A decode exception
        // also gives null, so a malformed item still lets the break point itself reach playback.
        val parsedBreakPoint = when (idListType) {
            "tracks_list", "card", "album", "personal_radio", "tracks_column" -> {
                try {
                    structuredItem?.let {
                        XJson.json.decodeFromJsonElement<SmartApiTrack?>(it)
                    }
                } catch (e: Exception) {
                    null
                }
            }

            "ai_radio" -> {
                try {
                    structuredItem?.let {
                        XJson.json.decodeFromJsonElement<AiRadioPartInternal?>(it)
                    }
                } catch (e: Exception) {
                    null
                }
            }

            else -> {
                null
            }
        }
        logInfo("加载到断点,类型：$idListType")
        // With device routing, the decision is left to CloudHistoryLoader, which receives both the
        // raw break point and the decoded item.
        if (sdkContext.mediaSessionHost.deviceRouting.usedDeviceRouting) {
            val helper = sdkContext.mediaSessionHost.deviceRouting
            withContext(Dispatchers.IO) {
                CloudHistoryLoader(helper, this@RadioOwner, breakPoint, parsedBreakPoint)
            }
        } else {
            // The safe casts leave at most one of song and aiRadio non-null, matching whichever
            // type was decoded above.
            val song = parsedBreakPoint as? SmartApiTrack
            val aiRadio = parsedBreakPoint as? AiRadioPartInternal
            playBreakPoint(breakPoint, song, aiRadio)
        }
    }

    override suspend fun fetchRemote() {
        val breakPoint = withContext(Dispatchers.Default) {
            CachedStateLoader(this@RadioOwner)()
        }
        val idListType = breakPoint?.idListLazy?.value
        val mediaIdStr = breakPoint?.parentId
        val structuredItem = breakPoint?.mediaItem
        val mediaListParsedItem = breakPoint?.items
        val parsedItem = try {
            // A null or blank parentId, or a missing list type, yields a null item, and
            // VirtualPlaylistUpdate is still called with that null.
            if (mediaIdStr.isNullOrBlank() || idListType == null) {
                null
            } else {
                when (idListType) {
                    "tracks_list" -> {
                        val track = structuredItem?.let {
                            XJson.json.decodeFromJsonElement<SmartApiTrack?>(it)
                        } ?: return
                        // A plain track list carries no separate list, so the track becomes a
                        // one-element list.
                        BreakPointItem(track, listOf(track), mediaIdStr)
                    }

                    "ai_radio" -> {
                        val aiRadio = structuredItem?.let {
                            XJson.json.decodeFromJsonElement<AiRadioPartInternal?>(it)
                        } ?: return
                        val aiRadioList =
                            mediaListParsedItem?.let {
                                XJson.json.decodeFromJsonElement<List<AiRadioPartInternal>?>(it)
                            } ?: emptyList()
                        BreakPointItem(aiRadio, aiRadioList, mediaIdStr)
                    }

                    "card", "personal_radio", "tracks_column", "album" -> {
                        val item = structuredItem?.let {
                            XJson.json.decodeFromJsonElement<SmartApiTrack?>(it)
                        } ?: return
                        val itemList = mediaListParsedItem?.let {
                            XJson.json.decodeFromJsonElement<List<SmartApiTrack>?>(it)
                        } ?: emptyList()
                        BreakPointItem(item, itemList, mediaIdStr)
                    }

                    "radio" -> {
                        val setting = structuredItem?.let {
                            XJson.json.decodeFromJsonElement<SmartApiSchedule?>(it)
                        } ?: return
                        val settingList = mediaListParsedItem?.let {
                            XJson.json.decodeFromJsonElement<List<SmartApiSchedule>?>(it)
                        } ?: emptyList()
                        BreakPointItem(setting, settingList, mediaIdStr)
                    }

                    else -> {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.secondary.immediate) {
            VirtualPlaylistUpdate(this@RadioOwner, parsedItem)
        }
    }

    suspend fun playBreakPoint(
        breakPoint: BreakPoint?,
        song: SmartApiTrack?,
        aiRadio: AiRadioPartInternal?
    ) {
        // break point from local cache
        breakPoint ?: run {
            XSDKLog.i("BreakPointManager", "本地无断点")
            return
        }
        XSDKLog.i("BreakPointManager", "使用本地断点")
        // A break point without a tracks Uri plays nothing, and this holds even for "ai_radio",
        // which does not use that Uri.
        val tracks = breakPoint.tracksLazy.value ?: return
        val idListType = breakPoint.idListLazy.value
        val position = breakPoint.position
        when (idListType) {
            "tracks_list" -> {
                XSDKLog.i("BreakPointManager", "本地声音列表")
                withContext(Dispatchers.secondary.immediate) {
                    PlayRecordTask(this@RadioOwner, tracks, song, breakPoint).run()
                }
            }

            "ai_radio" -> {
                XSDKLog.i("BreakPointManager", "本地AI电台")
                // Nothing plays when the AI radio part failed to decode or was never supplied.
                aiRadio?.let {
                    sdkContext.mediaSessionHost.playerListManager.playAiRadio(
                        radioId = aiRadio.radioId,
                        mediaUri = MediaIdBuilder.createAIRadioId(
                            aiRadio.radioId,
                            null
                        ),
                        episodeId = aiRadio.episodeId,
                    )
                }
            }

            "card" -> {
                XSDKLog.i("BreakPointManager", "本地一键听")
                // Unlike the track-list branch, this passes the saved position directly instead of
                // the whole break point.
                playCard(tracks, song, position)
            }

            "personal_radio" -> {
                XSDKLog.i("BreakPointManager", "本地个性电台场景")
                withContext(Dispatchers.secondary.immediate) {
                    PlayRecordTask(this@RadioOwner, tracks, song, breakPoint).run()
                }
            }

            "tracks_column" -> {
                XSDKLog.i("BreakPointManager", "本地声音听单")
                playTracksColumn(tracks, song, position)
            }

            else -> {
                // This branch covers "radio", a null type and any unknown type. The parent id is
                // read as a Uri, and its media kind separates radio history from track history.
                val uri = Uri.parse(breakPoint.parentId)
                val isRadio = uri.mediaKind == "radio"
                if (isRadio) {
                    XSDKLog.i("BreakPointManager", "本地广播历史")
                    stripAssistantParams(uri)
                } else {
                    XSDKLog.i("BreakPointManager", "本地声音历史")
                    // The media id is null when song is null, and dispatchUri still receives it
                    // together with the saved position and order.
                    val mediaId = song?.convertToMediaItem()?.mediaId
                    dispatchUri(
                        mediaId,
                        position,
                        breakPoint.order
                    )
                }
            }
        }
    }

    /**
     * Each missing piece ends the method without playing anything. For example, a trackColumnId of
     * "123" becomes 123, but "abc" fails toLongOrNull and the method returns.
     */
    suspend fun playTracksColumn(
        tracks: Uri?, song: SmartApiTrack?, position: Long?
    ) {
        tracks ?: return
        val contentIdStr = tracks.trackColumnId ?: return
        val tracksColumn = contentIdStr.toLongOrNull() ?: return
        song ?: return
        position ?: return
        logInfo("checking if tracksColumn $tracksColumn exists")
        // execute() performs the request synchronously in the caller's coroutine context. A
        // missing body or a missing exist flag counts as not existing.
        val exist = sdkContext.sessionConfig.api.checkColumnExists(tracksColumn).execute().body()?.exist == true
        logInfo("checking tracksColumn $tracksColumn result:$exist")
        if (!exist) {
            logInfo("已经找不到声音听单" + tracksColumn)
            return
        }
        // The media id is built from the numeric column id, not from the original tracks Uri.
        val mediaId = MediaIdBuilder.createTracksColumnId(tracksColumn)
        withContext(Dispatchers.secondary.immediate) {
            // The upload runs on the secondary dispatcher's immediate variant, like the other
            // playback hand-offs in this class.
            HistoryRecordUploader(
                this@RadioOwner, song, position, mediaId
            ).upload()
        }
    }
}
