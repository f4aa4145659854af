/*
 * Bridges a native audio player and React Native. JS calls arrive as spec overrides that build
 * media ids and hand them to PlayerService, to CarSDK's media controller or to the player view
 * model. Player changes go back to JS as named events sent through RNUtils.sendEvent. Two sources
 * feed those events. An IPlayerStatusListener and a MediaControllerCompat callback live from init
 * to invalidate. LiveData observers on the resumed activity's PlayerViewModel exist only between
 * isEntryPlayer(true) and isEntryPlayer(false). The observers copy view-model values into current*
 * mirror fields and send an event only when a value differs from its mirror.
 */
package com.ximalaya.reactnative.module

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter4.loadState.LoadState
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.ximalaya.reactnative.spec.NativeRNAudioPlayerSpec
import com.ximalaya.ting.android.car.sdk.request.bean.DocumentPiece
import com.ximalaya.ting.android.car.sdk.request.bean.DocumentSentence
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.ui.dialog.PlayListDialog
import com.ximalaya.ting.app.ui.dialog.SoundEffectDialog
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.purchase.utils.EventPlayer
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.player.millisecondsToMinuteSecond
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowItemCallback
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.UIResultReceiver
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * Each instance keeps its own mirror state. A new instance starts with speed 1, spatial 1, both
 * page flags true and an empty media-id baseline, so the first observed value that differs from
 * these defaults sends an event.
 */
class NativeRNAudioPlayerModule(reactContext: ReactApplicationContext) : NativeRNAudioPlayerSpec(reactContext) {
    /**
     * Last PlaybackStateCompat state code seen by the status listener, starting at 0. It drops
     * repeated state callbacks, and getNativePlayStatus reports it as "state".
     */
    var mLastPlayState = 0
    /**
     * Goes to JS as the "type" field of the play-list event. PREPEND and APPEND carry only the new
     * items at the front or back; REPLACE carries the whole queue.
     */
    enum class PlayListChangeType {
        PREPEND,
        APPEND,
        REPLACE
    }

    /**
     * Receives player callbacks from PlayerService. Most overrides only call the default. Only
     * media-info changes and play-state changes lead to a play-status event.
     */
    private val mPlayerStatusListener = object: IPlayerStatusListener {
        override fun onExtrasChanged(extras: Bundle?) {
            super.onExtrasChanged(extras)
        }

        override fun onMediaInfoChanged(metadata: MediaMetadataCompat?) {
            super.onMediaInfoChanged(metadata)
            // Sends on every metadata callback, without the state-code check below. The default
            // argument rereads the current media info from PlayerService instead of using the
            // metadata passed in.
            sendPlayStatusChangedEvent()
        }

        override fun onPlayListChanged() {
            super.onPlayListChanged()
        }

        override fun onPlayModeChanged() {
            super.onPlayModeChanged()
        }

        override fun onPlayRepeatedModeChanged() {
            super.onPlayRepeatedModeChanged()
        }

        override fun onPlayStatusChanged() {
            super.onPlayStatusChanged()
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
        }

        override fun onPlayStatusChanged(state: PlaybackStateCompat) {
            super.onPlayStatusChanged(state)
            // Only a change of the state code gets through. For example, two STATE_PLAYING
            // callbacks in a row with different positions produce a single event.
            if (mLastPlayState == state.state) {
                return
            }
            // Stored before sending, so the "state" field that getNativePlayStatus puts in this
            // event already holds the new code.
            mLastPlayState = state.state
            
            val isPlaying = state.state == PlaybackStateCompat.STATE_PLAYING
            RNUtils.logd(TAG, "onPlayStatusChanged: ${state.state}  isPlaying: $isPlaying")
            
            // Errors while building or sending the event are caught here, so they do not reach
            // PlayerService's callback dispatch.
            try {
                sendPlayStatusChangedEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Weak references, so the module does not keep the activity or its view model alive.
     * initObserver sets both and releaseObserver clears both.
     */
    private var activityRef: WeakReference<ComponentActivity>? = null
    private var playerViewModelRef: WeakReference<PlayerViewModel>? = null

    /**
     * Mirror of the view model's speed. It is sent as a double in the page-info event.
     */
    private var currentSpeed: Float = 1f
        set(value) {
            field = value
        }

    /**
     * Null until the first isAsc value arrives. While null it is sent as false.
     */
    private var currentIsAsc: Boolean? = null
    private var currentAlbumTitle: String = ""
    private var currentMediaId: String? = null
    private var currentAlbumMediaId: String? = null
    /**
     * Holds the colour as "#RRGGBB". It starts black and only non-null colours replace it, so it
     * is never cleared back to null.
     */
    private var currentSpatialdominantColor: String? = "#000000"
    /**
     * Starts at 1 and only non-null spatial values replace it.
     */
    private var currentSpatial: Int = 1
    /**
     * first tells whether an earlier page may exist and second whether a later one may. Both start
     * true until a load state reports the end.
     */
    private var pageLoadStatePair: Pair<Boolean, Boolean> = Pair(true, true)
    private var currentHasPrevious: Boolean = false
    private var currentHasNext: Boolean = false
    private var currentIsSubscribe: Boolean = false
    private var currentRecordDesc: Boolean = false
    private var currentHasSoundEffect: Boolean = false
    private var currentIsRandom: Int = 0
    /**
     * Baseline for the play-list delta: the media ids last sent to JS. releaseObserver empties it,
     * so the first queue emission after re-entry goes out as a full REPLACE.
     */
    private var currentMediaIds: List<String> = emptyList()

    /**
     * Cached list snapshots under keys item_0 … item_n-1 plus a size entry. They are null when the
     * last observed list was empty or null.
     */
    private var spatialDetailBundle: Bundle? = null
    private var soundEffectBundle: Bundle? = null
    private var currentSoundEffect: Int = 0
    private var currentVip = false
    private var currentSoundEffectDesc: String? = null
    internal val TAG = "XmPlayerModule"
    /**
     * Latest position and duration. Each of the two observers updates one half and then sends both
     * values.
     */
    private var playTime = PlayTime()

    /**
     * Must run on the UI thread, because LiveData.observe requires the main thread; isEntryPlayer
     * posts it there. If the resumed activity is missing or not a ComponentActivity, nothing is
     * observed and the weak references keep their previous values.
     */
    private fun initObserver() {
        val activity =
            ActivityStackManager.getInstance().currentResumedActivity?.get() as? ComponentActivity
        activity?.let {
            activityRef = WeakReference(it)
            // ViewModelProvider(activity) returns the activity-scoped instance, so this is the
            // same PlayerViewModel the activity's own screens use.
            val playerViewModel = ViewModelProvider(it).get(PlayerViewModel::class.java)
            playerViewModelRef = WeakReference(playerViewModel)

            // Each observer is bound to the activity's lifecycle: it gets no updates while the
            // activity is stopped and is removed when it is destroyed. Every observer below
            // compares with its mirror first, so only real changes send the page-info snapshot.
            playerViewModel.speed.observe(it) {
                if (it != currentSpeed) {
                    currentSpeed = it!!
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.albumTitle.observe(it) {
                // A null title counts as empty, so a null that follows an empty title sends
                // nothing.
                val newTitle = it ?: ""
                if (newTitle != currentAlbumTitle) {
                    currentAlbumTitle = newTitle
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.albumMediaId.observe(it) {
                if (it != currentAlbumMediaId) {
                    currentAlbumMediaId = it
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.isAsc.observe(it) {
                if (it != currentIsAsc) {
                    currentIsAsc = it
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.mediaId.observe(it) {
                if (it != currentMediaId) {
                    currentMediaId = it
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.isPlaying.observe(it) {
            }

            playerViewModel.mSpatialdominantColor.observe(it) {
                // Masking with 0xFFFFFF keeps the low 24 bits and %06X pads them to six upper-case
                // hex digits. For example, 0xFF102030 becomes "#102030" and 0x0000FF becomes
                // "#0000FF".
                val hexColor = it?.let { String.format("#%06X", 0xFFFFFF and it) }
                // A null colour is ignored rather than clearing the mirror, and the same colour
                // sent again produces no event.
                if (hexColor != null && hexColor != currentSpatialdominantColor) {
                    currentSpatialdominantColor = hexColor
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.hasPrevious.observe(it) {
                if (it != currentHasPrevious) {
                    currentHasPrevious = it!!
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.hasNext.observe(it) {
                if (it != currentHasNext) {
                    currentHasNext = it!!
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.isSubscribe.observe(it) {
                // == and != have the same precedence and group left to right, so this reads (it ==
                // true) != currentIsSubscribe. A null value therefore counts as false.
                if (it == true != currentIsSubscribe) {
                    currentIsSubscribe = it == true
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.recordDesc.observe(it) {
                // Same grouping as isSubscribe: null and false are treated alike, so moving
                // between them sends nothing.
                if (it == true != currentRecordDesc) {
                    currentRecordDesc = it == true
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.mHasSoundEffect.observe(it) {
                if (it != currentHasSoundEffect) {
                    currentHasSoundEffect = it!!
                    sendPlayerStateEvent()
                }
            }

            playerViewModel.isRandom.observe(it) {
                if (it != currentIsRandom) {
                    currentIsRandom = it!!
                    sendPlayerStateEvent()
                }
            }

            // Position and duration are not deduplicated. Every emission sends a time event
            // carrying both the stored position and the stored duration.
            playerViewModel.position.observe(it) {
                playTime.currentTime = it!!
                RNUtils.sendEvent(
                    reactApplicationContext,
                    EVENT_PLAY_BAC_TIME_CHANED,
                    getTimeStatus()
                )
            }
            playerViewModel.duration.observe(it) {
                playTime.duration = it!!
                RNUtils.sendEvent(
                    reactApplicationContext,
                    EVENT_PLAY_BAC_TIME_CHANED,
                    getTimeStatus()
                )
            }


            // Rebuilds the queue as media ids, dropping items without one, and compares it with
            // currentMediaIds to send only the delta. Example: current [a,b,c], new [x,y,a,b,c]
            // gives PREPEND of x,y; new [a,b,c,d] gives APPEND of d. Any other change, or no
            // baseline, sends the whole list as REPLACE.
            playerViewModel.playListModel.queueItems.observe(it) { item ->
                val newMediaIds = item?.mapNotNull { queueItem -> 
                    queueItem.description?.mediaId 
                } ?: emptyList()
                
                // Starts as REPLACE, so an empty baseline, or a new list sharing no id with it,
                // falls through to a full replace.
                var changeType: PlayListChangeType = PlayListChangeType.REPLACE
                var dataToSend: List<MediaSessionCompat.QueueItem>? = null
                
                XMLog.i(TAG, "currentMediaIds: $currentMediaIds")
                XMLog.i(TAG, "newMediaIds: $newMediaIds")
                // An empty new list sends nothing and leaves the baseline untouched.
                if (newMediaIds.isNotEmpty()) {

                    var hasCommonElements = false
                    // One shared id is enough to go on to the prefix and suffix tests. Without any
                    // shared id the change stays REPLACE.
                    if(currentMediaIds.isNotEmpty()) {
                        for (id in currentMediaIds) {
                            if (newMediaIds.contains(id)) {
                                hasCommonElements = true
                                break
                            }
                        }
                        XMLog.i(TAG, "hasCommonElements: $hasCommonElements")
                        if (hasCommonElements) {
                            // The prefix test asks whether the new list starts with the whole old
                            // list, and the suffix test whether it ends with it. For example, old
                            // [a,b] and new [a,b,c]: take(2) is [a,b] and matches, takeLast(2) is
                            // [b,c] and does not, so the result is APPEND.
                            val isAppendToEnd = newMediaIds.take(currentMediaIds.size) == currentMediaIds
                            val isAppendToFront = newMediaIds.takeLast(currentMediaIds.size) == currentMediaIds

                            XMLog.i(TAG, "isAppendToEnd: $isAppendToEnd")
                            XMLog.i(TAG, "isAppendToFront: $isAppendToFront")
                            // PREPEND is tested first, so a list that both starts and ends with
                            // the old one (the same list) is a prepend of nothing.
                            changeType = when {
                                isAppendToFront -> PlayListChangeType.PREPEND
                                isAppendToEnd -> PlayListChangeType.APPEND
                                else -> PlayListChangeType.REPLACE
                            }
                        }
                    }
                    when (changeType) {
                        PlayListChangeType.PREPEND -> {
                            // Number of new items at the front. It slices the queue items
                            // themselves, not the id list, so full items reach JS. For example,
                            // old size 3 and new size 5 send the first 2 items.
                            val prependCount = newMediaIds.size - currentMediaIds.size
                            if (prependCount > 0 && item != null) {
                                dataToSend = item.take(prependCount)
                            }
                        }
                        PlayListChangeType.APPEND -> {
                            // Number of new items at the back. For example, old size 3 and new
                            // size 4 send only the last queue item.
                            val appendCount = newMediaIds.size - currentMediaIds.size
                            if (appendCount > 0 && item != null) {
                                dataToSend = item.takeLast(appendCount)
                            }
                        }
                        PlayListChangeType.REPLACE -> {
                            // REPLACE sends the whole observed queue. That includes any items
                            // without a media id, because it uses item rather than the filtered id
                            // list.
                            dataToSend = item
                        }
                    }
                    
                    // An unchanged list yields no data. Nothing is sent and currentMediaIds keeps
                    // the old list as the baseline.
                    if (dataToSend == null || dataToSend.isEmpty()) {
                        return@observe
                    }
                    // The baseline moves forward only when there is data to send, just before the
                    // event goes out.
                    currentMediaIds = newMediaIds
                    sendPlayListChangeEvent(dataToSend, changeType)
                }
            }

            playerViewModel.playListModel.previousPageLoadState.observe(it) {
                // A page counts as available unless the state equals NotLoading(true). Loading,
                // error and NotLoading(false) all give true.
                val hasPre = it != LoadState.NotLoading(true)
                XMLog.i(TAG, "previousPageLoadState: $hasPre")
                if (hasPre != pageLoadStatePair.first) {
                    pageLoadStatePair = pageLoadStatePair.copy(first = hasPre)
                    // Each side updates its half of the pair on its own, and each event carries
                    // both flags.
                    sendHasNextPreChangedEvent()
                }
            }
            playerViewModel.playListModel.nextPageLoadState.observe(it) {
                val hasNext = it != LoadState.NotLoading(true)
                if (hasNext != pageLoadStatePair.second) {
                    pageLoadStatePair = pageLoadStatePair.copy(second = hasNext)
                    sendHasNextPreChangedEvent()
                }
            }

            // Flattens the list into one Bundle that getSoundEffectArgumentsMap reads back with
            // the same keys. An empty or null list clears the cache without sending, so no event
            // reports the empty list until another change calls sendSpatialAndEffectEvent.
            playerViewModel.mSoundEffectList.observe(it) { effectList ->
                if (!effectList.isNullOrEmpty()) {
                    val bundle = Bundle()
                    var index = 0
                    
                    for (effect in effectList) {
                        val itemBundle = Bundle().apply {
                            putInt("id", effect.id)
                            putString("name", effect.name)
                            putString("introduce", effect.introduce)
                            putBoolean("vipFree", effect.vipFree)
                            putBoolean("isLimitedTimeFree", effect.isLimitedTimeFree)
                            putInt("showOrder", effect.showOrder)
                            putInt("effectVersion", effect.effectVersion)
                            putBoolean("authorized", effect.authorized)
                            putBoolean("recommend", effect.recommend)
                            putString("iconUrl", effect.iconUrl)
                            putString("recommendIconUrl", effect.recommendIconUrl)
                        }
                        // Items are stored under item_0, item_1, …, in list order. The size key
                        // written below tells the reader how many indices to walk.
                        bundle.putBundle("item_$index", itemBundle)
                        index++
                    }
                    
                    bundle.putInt("sound_effect_list_size", effectList.size)
                    
                    soundEffectBundle = bundle
                    sendSpatialAndEffectEvent()
                    XMLog.d(TAG, "SoundEffect列表已转换为Bundle，共${effectList.size}项")
                } else {
                    soundEffectBundle = null
                    XMLog.d(TAG, "SoundEffect列表为空，已清空Bundle")
                }
            }

            // A change in VIP status resends the whole spatial and sound-effect payload, including
            // both cached lists.
            playerViewModel.mVip.observe(it) {
                if (currentVip != it) {
                    currentVip = it!!
                    sendSpatialAndEffectEvent()
                }
            }

            // Compared as nullable strings, so a change to or from null also sends.
            playerViewModel.mSoundEffectDesc.observe(it) {
                if (currentSoundEffectDesc != it) {
                    currentSoundEffectDesc = it
                    sendSpatialAndEffectEvent()
                }
            }

            // Works like the sound-effect list, but under its own size key spatial_list_size and
            // with its own cache, so neither list overwrites the other.
            playerViewModel.mSpatialList.observe(it) { detailList ->
                if (!detailList.isNullOrEmpty()) {
                    val bundle = Bundle()
                    var index = 0
                    
                    for (detail in detailList) {
                        val itemBundle = Bundle().apply {
                            putInt("type", detail.type)
                            putString("name", detail.name)
                            putString("desc", detail.desc)
                            putInt("authType", detail.authType)
                            putString("iconUrl", detail.iconUrl)
                            putBoolean("canUse", detail.canUse)
                            putString("buttonText", detail.buttonText)
                            putString("h5ExtraQuery", detail.h5ExtraQuery)
                            putString("tip", detail.tip)
                            putBoolean("appendVip", detail.appendVip)
                            putString("vipLogo", detail.vipLogo)
                            putString("lightIconUrl", detail.lightIconUrl)
                            putString("darkIconUrl", detail.darkIconUrl)
                        }
                        bundle.putBundle("item_$index", itemBundle)
                        index++
                    }
                    
                    bundle.putInt("spatial_list_size", detailList.size)
                    
                    spatialDetailBundle = bundle
                    sendSpatialAndEffectEvent()
                    XMLog.d(TAG, "SpatialDetail列表已转换为Bundle，共${detailList.size}项")
                } else {
                    spatialDetailBundle = null
                    XMLog.d(TAG, "SpatialDetail列表为空，已清空Bundle")
                }
            }

            playerViewModel.soundEffectChange.observe(it) {
            }
            playerViewModel.currentEffectText.observe(it) {
            }
            playerViewModel.hasBuySuccess.observe(it) {
            }

            playerViewModel.mCurrentSpatialSoundEffect.observe(it) {
                XMLog.d(TAG, "Spatial = $it currentSpatial = $currentSpatial")
                // Null is ignored. For example, with currentSpatial 1, a value of 2 sends and a
                // repeated 2 does not.
                if (it != null && currentSpatial != it) {
                    currentSpatial = it
                    sendSpatialAndEffectEvent()
                }
            }

            playerViewModel.mCurrentSoundEffect.observe(it) {
                if (currentSoundEffect != it) {
                    // A null value differs from any Int, so it sends an event and stores 0. For
                    // example, null after 0 sends once even though the stored value stays 0.
                    currentSoundEffect = it ?: 0
                    sendSpatialAndEffectEvent()
                }
            }
        }
    }

    /**
     * Runs on the UI thread through isEntryPlayer(false). removeObservers(owner) drops every
     * observer tied to the activity on each listed LiveData.
     */
    private fun releaseObserver() {
        val activity = activityRef?.get()
        // If either reference has already been collected, nothing is removed here. The lifecycle
        // binding still drops the observers when the activity is destroyed.
        playerViewModelRef?.get()?.let { model ->
            activity?.let {
                model.speed.removeObservers(activity)
                model.isAsc.removeObservers(activity)
                model.albumTitle.removeObservers(activity)
                model.albumMediaId.removeObservers(activity)
                model.mediaId.removeObservers(activity)
                model.isPlaying.removeObservers(activity)
                model.hasPrevious.removeObservers(activity)
                model.hasNext.removeObservers(activity)
                model.isSubscribe.removeObservers(activity)
                model.recordDesc.removeObservers(activity)
                model.mHasSoundEffect.removeObservers(activity)
                model.isRandom.removeObservers(activity)
                model.position.removeObservers(activity)
                model.duration.removeObservers(activity)
                model.mSpatialdominantColor.removeObservers(activity)
                model.playListModel.queueItems.removeObservers(activity)
                model.playListModel.previousPageLoadState.removeObservers(activity)
                model.playListModel.nextPageLoadState.removeObservers(activity)
                model.mSoundEffectList.removeObservers(activity)
                model.mVip.removeObservers(activity)
                model.mSoundEffectDesc.removeObservers(activity)
                model.mSpatialList.removeObservers(activity)
                model.mCurrentSpatialSoundEffect.removeObservers(activity)
                model.hasBuySuccess.removeObservers(activity)
                model.mCurrentSoundEffect.removeObservers(activity)
                model.soundEffectChange.removeObservers(activity)
                model.currentEffectText.removeObservers(activity)

            }
        }


        // Only the play-list baseline is reset. The other mirror fields keep their values, so
        // after re-entry an unchanged speed, title or flag is not sent again.
        currentMediaIds = emptyList()
        playerViewModelRef = null
        activityRef = null
    }

    /**
     * Mutable holder; the position and duration observers write into it in place.
     */
    data class PlayTime(var currentTime:Int = 0,var duration:Int = 0)

    private fun getTimeStatus(): WritableMap {
        val map = Arguments.createMap()
        map.putInt("currentTime", playTime.currentTime)
        map.putInt("duration", playTime.duration)
        return map
    }
    /**
     * Sends both page flags together under the keys hasPre and hasNext.
     */
    private fun sendHasNextPreChangedEvent() {
        val map = Arguments.createMap()
        map.putBoolean("hasPre", pageLoadStatePair.first)
        map.putBoolean("hasNext", pageLoadStatePair.second)
        XMLog.i(TAG, "sendHasNextPreChangedEvent: $map")
        RNUtils.sendEvent(reactApplicationContext, EVENT_PLAY_LIST_HAS_NEXT_PRE_CHANGED, map)
    }

    /**
     * The default argument is evaluated at each call, so it reads PlayerService's media info at
     * that moment. Metadata without a media id sends nothing, and errors are only printed.
     */
    private fun sendPlayStatusChangedEvent(metadata: MediaMetadataCompat? = PlayerService.getInstance().getCurrentMediaInfo().value) {
        try {
            XMLog.d(TAG, "sendPlayStatusChangedEvent metadata?.description?.mediaId = ${metadata?.description?.mediaId}")
            if (metadata?.description?.mediaId == null) {
                return
            }
            RNUtils.sendEvent(
                reactApplicationContext,
                EVENT_PLAY_STATUS_CHANED,
                getNativePlayStatus(metadata),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null before initObserver, after releaseObserver, or once the model has been collected.
     * Callers use ?. so their command is skipped in that case.
     */
    private fun getPlayerViewModel(): PlayerViewModel? {
        return playerViewModelRef?.get()
    }

    private fun getActivity(): ComponentActivity? {
        return activityRef?.get()
    }

    /**
     * Copies top-level JSON fields into a Bundle by runtime type. Nested objects, arrays and any
     * other value become their string form. For example, {"a":1,"b":"x","c":[1]} gives int a=1,
     * string b="x" and string c="[1]". Malformed JSON is logged and yields the fields added before
     * the error, which is none if parsing fails at once.
     */
    private fun parseJsonParamsToBundle(jsonParams: String): Bundle {
        val bundle = Bundle()
        try {
            if (jsonParams.isNotBlank()) {
                val jsonObject = JSONObject(jsonParams)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = jsonObject.get(key)
                    
                    when (value) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Double -> bundle.putDouble(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        is JSONObject -> bundle.putString(key, value.toString())
                        is JSONArray -> bundle.putString(key, value.toString())
                        else -> bundle.putString(key, value.toString())
                    }
                }
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "parseJsonParamsToBundle error: ${e.message}")
        }
        return bundle
    }

    /**
     * FlowItemCallback acts both as the callback given to getMediaItemDetail and as the returned
     * Flow. The request for the current album starts here, when the callback is created, not when
     * the Flow is collected.
     */
    private fun getCurrentAlbum(): Flow<MediaBrowserCompat.MediaItem> {
        return FlowItemCallback().also { callback ->
            CarSDK.getInstance().getMediaItemDetail("/current-album", callback)
        }
    }

    /**
     * Shared by both dialog methods. Any show within 500 ms of the last accepted one is ignored,
     * whichever dialog it was for.
     */
    private var lastDialogShowTime: Long = 0
    private val dialogShowThreshold: Long = 500

    /**
     * The string values are the event names JS listens for.
     */
    companion object {
        const val EVENT_PLAY_BAC_TIME_CHANED = "onPlaybackTimeUpdate"
        const val EVENT_PLAY_STATUS_CHANED = "onPlayStatusInfoChanged"
        const val EVENT_PLAY_PAGE_INFO_CHANED = "onPlayPageInfoChanged"
        const val EVENT_PLAY_LIST_CHANED = "onPlayListChanged"
        const val EVENT_PLAY_LIST_HAS_NEXT_PRE_CHANGED = "onPlayListHasNextPreChanged"
        const val EVENT_NEED_LOAD_AI_RADIO_PART = "onPlayLoadAIRadioPart"
        const val EVENT_SPATIAL_AND_SOUND_EFFECT = "onSpatialAndSoundEffect"
    }

    /**
     * Handles only need_load_ai_radio_part. Its three ids are forwarded as strings, and a missing
     * id, or missing extras, is sent as null.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // Sets the class loader before reading, so the extras can be unparcelled with this
            // module's classes.
            extras?.classLoader = this.javaClass.classLoader
            when (event) {
                "need_load_ai_radio_part" -> {
                    val map = Arguments.createMap()
                    map.putString("ai_radio_id", extras?.getString("ai_radio_id"))
                    map.putString("ai_episode_id", extras?.getString("ai_episode_id"))
                    map.putString("ai_part_id", extras?.getString("ai_part_id"))
                    Log.d(
                        "airadio_create",
                        "接收到 LOAD_AI_RADIO_PART ai_radio_id: ${extras?.getString("ai_radio_id")}"
                    )
                    RNUtils.sendEvent(reactApplicationContext, EVENT_NEED_LOAD_AI_RADIO_PART, map)
                }
            }
        }
    }

    init {
        // Registered at construction, before any JS call, so play-status events go out even while
        // the player-page observers are not attached.
        PlayerService.getInstance().registerPlayerStatusListener(mPlayerStatusListener)
        // The media controller callback has to be registered on the UI thread
        reactApplicationContext.runOnUiQueueThread {
            CarSDK.getInstance().mediaController?.registerCallback(controllerCallback)
        }
    }

    override fun invalidate() {
        // Both are removed when the instance is torn down, so the service and the controller no
        // longer hold this module.
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayerStatusListener)
        reactApplicationContext.runOnUiQueueThread {
            CarSDK.getInstance().mediaController?.unregisterCallback(controllerCallback)
        }
        super.invalidate()
    }

    /**
     * Positional copy: the four arguments bind to the first four primary-constructor parameters of
     * DocumentSentence in declaration order. All other fields come from the original.
     */
    private fun createNewSentence(
        originalSentence: DocumentSentence,
        newText: String,
        newWordPieces: List<DocumentPiece>,
        startTime: Long,
        endTime: Long,
    ): DocumentSentence {
        return originalSentence.copy(
            startTime,
            endTime,
            newText,
            newWordPieces
        )
    }

    /**
     * Drops pieces whose word is empty or only whitespace. A null list gives null.
     */
    private fun filterWhitespaceWordPieces(wordPieces: List<DocumentPiece>?): List<DocumentPiece>? {
        return wordPieces?.filter { it.word.isNotBlank() }
    }

    /**
     * Re-chunks a transcript. All non-blank word pieces from every sentence are pooled in order
     * and regrouped into sentences of wordCount pieces. Each new sentence takes its text from the
     * joined words and its start and end from its first and last piece. For example, 19 pieces
     * with wordCount 8 give sentences of 8, 8 and 3 pieces.
     */
    fun formatDocData(data: Array<DocumentSentence?>?, wordCount: Int = 8): Array<DocumentSentence?>? {
        // Null or empty input is returned as it is. Input whose pieces are all blank or missing
        // gives an empty array, not null.
        if (data.isNullOrEmpty()) return data

        val allWordPieces = mutableListOf<DocumentPiece>()
        for (sentence in data) {
            if(sentence == null) continue
            val wordPieces = sentence.wordPieces
            if (wordPieces.isNullOrEmpty()) continue
            val filtered = filterWhitespaceWordPieces(wordPieces)
            if (!filtered.isNullOrEmpty()) {
                allWordPieces.addAll(filtered)
            }
        }
        if (allWordPieces.isEmpty()) return emptyArray()

        val newSentences = mutableListOf<DocumentSentence>()
        // Template for every new sentence. Null entries are skipped when picking it.
        var prototypeSentence: DocumentSentence? = data.find { it != null }
        for (i in allWordPieces.indices step wordCount) {
            // subList is a view of the pooled list. The last chunk is shorter when the piece count
            // is not a multiple of wordCount.
            val subPieces = allWordPieces.subList(i, minOf(i + wordCount, allWordPieces.size))
            // Words are joined without a separator; for example, "hel" and "lo" give "hello".
            val text = subPieces.map { it.word }.joinToString("")
            val beginSec = subPieces.firstOrNull()?.start
            val endSec = subPieces.lastOrNull()?.end
            if (prototypeSentence != null && beginSec != null && endSec != null) {
                val newSentence = createNewSentence(prototypeSentence, text, subPieces, beginSec, endSec)
                newSentences.add(newSentence)
            }
        }
        return newSentences.toTypedArray()
    }

    override fun initialize() {
        super.initialize()
    }

    /**
     * Required by the spec for JS event emitters. Events are sent whether or not any listener is
     * registered.
     */
    override fun addListener(eventType: String) {
    }

    override fun removeListeners(count: Double) {
    }

    /**
     * Entering posts initObserver to the UI queue and sends the page flags straight away. When
     * called off the UI thread, those flags go out before the observers are attached and carry the
     * current pageLoadStatePair. Leaving posts releaseObserver.
     */
    override fun isEntryPlayer(isEntry: Boolean) {
        if (isEntry) {
            reactApplicationContext.runOnUiQueueThread(::initObserver)
            sendHasNextPreChangedEvent()
        } else {
            reactApplicationContext.runOnUiQueueThread(::releaseObserver)
        }
    }

    override fun setSpatial(effectId: Double) {
        // The JS number is truncated toward zero, so 2.9 becomes 2.
        val spatialRadio: Int = effectId.toInt()
        CarSDK.getInstance().setSpatialSoundEffect(spatialRadio)
    }

    fun getSoundEffectList() {
        CarSDK.getInstance().getSoundEffectList()
    }

    /**
     * The promise resolves with the requested id as soon as the receiver is called, whatever its
     * result code. A null id is passed on to CarSDK as null.
     */
    override fun setSoundEffect(effectId: Double?, promise: Promise) {
        val soundEffectId: Int? = effectId?.toInt()
        CarSDK.getInstance().setSoundEffect(soundEffectId, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                promise.resolve(effectId)
            }
        })
    }

    /**
     * albumId must parse as a Long. A NumberFormatException, like any other Throwable, rejects the
     * promise. The order extra is "asc" when getAlbumOrder returns true for this media id and
     * "desc" otherwise. The promise resolves with the built media id.
     */
    override fun playWithAlbum(albumId: String, playSource: String?, promise: Promise) {
        try{
            val albumMediaId = MediaIdBuilder.createAlbumId(
                albumId.toLong(),
                playSource,
                false
            )
            val order =
                if (PlayerService.getInstance().getAlbumOrder(albumMediaId)) "asc" else "desc"
            PlayerService.getInstance().play(albumMediaId, bundleOf("order" to order))
            promise.resolve(albumMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * Same flow as playWithAlbum, except isFromAssistant is passed through instead of false.
     */
    override fun playWithAlbum2(
        albumId: String,
        playSource: String?,
        isFromAssistant: Boolean?,
        promise: Promise
    ) {
        try{
            val albumMediaId = MediaIdBuilder.createAlbumId(
                albumId.toLong(),
                playSource,
                isFromAssistant
            )
            val order =
                if (PlayerService.getInstance().getAlbumOrder(albumMediaId)) "asc" else "desc"
            PlayerService.getInstance().play(albumMediaId, bundleOf("order" to order))
            promise.resolve(albumMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * Both trackId and albumId must parse as Long. The track's media id is used for the order
     * lookup and is also what the promise resolves with.
     */
    override fun playWithTrack(
        trackId: String,
        albumId: String,
        playSource: String?,
        promise: Promise
    ) {
        try{
            val trackMediaId = MediaIdBuilder.createTrackId(
                trackId.toLong(),
                albumId.toLong(),
                playSource,
                false
            )
            val order = if (PlayerService.getInstance().getAlbumOrder(trackMediaId)) "asc" else "desc"
            PlayerService.getInstance().play(trackMediaId, bundleOf("order" to order))
            promise.resolve(trackMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    override fun playWithTrack2(
        trackId: String,
        albumId: String,
        playSource: String?,
        isFromAssistant: Boolean?,
        promise: Promise
    ) {
        try{
            val trackMediaId = MediaIdBuilder.createTrackId(
                trackId.toLong(),
                albumId.toLong(),
                playSource,
                isFromAssistant
            )
            val order = if (PlayerService.getInstance().getAlbumOrder(trackMediaId)) "asc" else "desc"
            PlayerService.getInstance().play(trackMediaId, bundleOf("order" to order))
            promise.resolve(trackMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * trackIds is split on commas and entries that are not numbers are skipped; for example, "1,
     * 2,x,3" gives [1,2,3] and null gives an empty array. The list is prepared under the fixed
     * /tracks_list id, with media_id marking the track to start from, and then played.
     */
    override fun playWidthTracks(
        trackId: String,
        albumId: String,
        trackIds: String?,
        playSource: String?,
        promise: Promise
    ) {
        try{
            val currentMediaId = MediaIdBuilder.createTrackId(
                trackId.toLong(),
                albumId.toLong(),
                playSource,
                true
            )
            val mediaId = currentMediaId
            val bundle = bundleOf().also {
                it.putLongArray(
                    "track_ids",
                    trackIds?.split(",")?.mapNotNull { it.trim().toLongOrNull() }?.toLongArray() ?: longArrayOf())

                it.putString("media_id", mediaId)
            }
            PlayerService.getInstance().let {
                it.prepare("/tracks_list", bundle)
                it.play()
            }
            promise.resolve(currentMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }

    }

    /**
     * Unlike playWidthTracks, the list gets its own id built from a random number from 1 to 9999.
     * Repeated calls usually prepare under different list ids, and isFromAssistant is passed on.
     */
    override fun playWidthTracks2(
        trackId: String,
        albumId: String,
        trackIds: String?,
        playSource: String?,
        isFromAssistant: Boolean?,
        promise: Promise
    ) {
        try{
            Log.d(TAG, "playWidthTracks2: ${trackId}")
            val currentMediaId = MediaIdBuilder.createTrackId(
                trackId.toLong(),
                albumId.toLong(),
                playSource,
                isFromAssistant
            )
            val bundle = bundleOf().also {
                it.putLongArray(
                    "track_ids",
                    trackIds?.split(",")?.mapNotNull { it.trim().toLongOrNull() }?.toLongArray() ?: longArrayOf())

                it.putString("media_id", currentMediaId)
            }
            val trackListMediaId = MediaIdBuilder.createTracksListId(
                Random.nextLong(1L, 10000L),
                isFromAssistant,
                playSource
            )
            PlayerService.getInstance().let {
                it.prepare(trackListMediaId, bundle)
                it.play()
            }
            promise.resolve(currentMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * Null or blank radio and episode ids reject before any parsing. A non-blank partId selects
     * the part-level id; otherwise the episode-level id is played with empty extras.
     */
    override fun playWithAiRadio(
        radioId: String?,
        episodeId: String?,
        partId: String?,
        promise: Promise
    ) {
        if (radioId.isNullOrBlank() || episodeId.isNullOrBlank()) {
            promise.reject("error", "radioId or episodeId is null")
            return
        }
        try{
            val aiMediaId = if (partId?.isNotBlank() == true) {
                MediaIdBuilder.createAIRadioPartId(radioId.toLong(), episodeId.toLong(), partId.toLong())
            } else {
                MediaIdBuilder.createAIRadioId(radioId.toLong(), episodeId.toLong())
            }
            PlayerService.getInstance().play(aiMediaId, Bundle())
            promise.resolve(aiMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }
    /**
     * Same id choice as playWithAiRadio. Agent, title and scene_name go into the play bundle, and
     * null values are stored as null entries.
     */
    override fun playWithAiRadio2(
        radioId: String?,
        episodeId: String?,
        partId: String?,
        agent: String?,
        title: String?,
        sceneName: String?,
        promise: Promise
    ) {
        if (radioId.isNullOrBlank() || episodeId.isNullOrBlank()) {
            promise.reject("error", "radioId or episodeId is null")
            return
        }
        try {
            val aiMediaId = if (partId?.isNotBlank() == true) {
                MediaIdBuilder.createAIRadioPartId(radioId.toLong(), episodeId.toLong(), partId.toLong())
            } else {
                MediaIdBuilder.createAIRadioId(radioId.toLong(), episodeId.toLong())
            }
            PlayerService.getInstance().play(aiMediaId, bundleOf(
                "agent" to agent,
                "title" to title,
                "scene_name" to sceneName
            ))
            promise.resolve(aiMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * No extras bundle is passed and the album-order lookup is skipped, unlike the album and track
     * paths.
     */
    override fun playCard(cardId: String, promise: Promise) {
        try {
            val aiMediaId = MediaIdBuilder.createCardId(cardId.toLong(), null, null)
            PlayerService.getInstance().play(aiMediaId, null)
            promise.resolve(aiMediaId)
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * A null or empty URL is ignored. The URL is played through EventPlayer rather than
     * PlayerService.
     */
    override fun playMediaTTS(ttsUrl: String?) {
        XMLog.i(TAG, "playMediaTTS: $ttsUrl")
        if(!ttsUrl.isNullOrEmpty()){
            EventPlayer.instance.play(Uri.parse(ttsUrl))
        }
    }

    override fun pauseMediaTTS() {
        XMLog.i(TAG, "pauseMediaTTS")
        EventPlayer.instance.stop()
    }

    /**
     * The parsed params are copied first and order is written last, so an "order" key in params is
     * replaced. With no promise, a failure is only logged.
     */
    override fun playWithMediaIdAddParams(mediaId: String, params: String) {
       try {
           XMLog.d(TAG, "playWithMediaIdAddParams params = $params")
           val order = if (PlayerService.getInstance().getAlbumOrder(mediaId)) "asc" else "desc"
           val bundle = parseJsonParamsToBundle(params)
           val finalBundle = Bundle().apply {
               putAll(bundle)
               putString("order", order)
           }
           XMLog.d(TAG, "finalBundle = $finalBundle")
           PlayerService.getInstance().play(mediaId, finalBundle)
       }catch (e: Throwable){
            XMLog.e(TAG,"playWithMediaIdAddParams error: ${e.message}")
       }
    }

    /**
     * There is no promise, so any failure is caught and not reported to JS.
     */
    override fun playWithMediaId(mediaId: String) {
        XMLog.i(TAG, "entry playWithMediaId")
        try{
            val order = if (PlayerService.getInstance().getAlbumOrder(mediaId)) "asc" else "desc"
            PlayerService.getInstance().play(mediaId, bundleOf("order" to order))
        }catch(e: Throwable){}
    }

    override fun pause() {
        try{
            PlayerService.getInstance().pause()
        }catch(e: Throwable){}
    }
    
    override fun play() {
        try{
            PlayerService.getInstance().play()
        }catch(e: Throwable){}
    }
    
    /**
     * Commands sent through the view model work only while the player-page observers are set up.
     * Otherwise the ?. turns them into no-ops.
     */
    override fun playPause() {
        getPlayerViewModel()?.playPause()
    }

    override fun playPre() {
        getPlayerViewModel()?.previous()
    }

    override fun playNext() {
        getPlayerViewModel()?.next()
    }

    override fun playBack15() {
        getPlayerViewModel()?.seekRewind15()
    }

    override fun playForward15() {
        getPlayerViewModel()?.seekForward15()
    }
    override fun setPlayListOrder(order: Double) {
    }

    override fun setPlayOrder() {
        getPlayerViewModel()?.setPlayOrder()
    }

    override fun setPlayMode(mode: Double) {
    }

    override fun changePlayMode() {
        getPlayerViewModel()?.playRandom()
    }

    /**
     * The JS number is truncated to a Long before it reaches the view model.
     */
    override fun seekTo(position: Double) {
        getPlayerViewModel()?.seek(position.toLong())
    }

    /**
     * Builds the same map as the play-status event. Without media info it holds only quality (when
     * present), isPlaying and state.
     */
    override fun getPlayStatus(promise: Promise) {
        try {
            val currentMediaInfo = PlayerService.getInstance().getCurrentMediaInfo()
            promise.resolve(getNativePlayStatus(mediaInfo = currentMediaInfo.value))
        }catch(e: Throwable){
            promise.reject(e)
        }
    }

    /**
     * Resolves true at once, before the page has loaded, and also when no view model is attached.
     * New items reach JS later as a play-list event.
     */
    override fun refreshList(isNext: Boolean, promise: Promise) {
        XMLog.i(TAG, "refreshList: $isNext")
        if(isNext){
            getPlayerViewModel()?.playListModel?.loadNextPage()
        }else{
            getPlayerViewModel()?.playListModel?.loadPreviousPage()
        }
        promise.resolve(true)
    }

    /**
     * Runs on the IO dispatcher in a new scope not tied to the module. The promise is passed on to
     * NativeDocFetcher.
     */
    override fun getNativeDoc(mediaId: String, numberofLines: Double, promise: Promise) {
        XMLog.i(TAG, "entry getNativeDoc")
        CoroutineScope(Dispatchers.IO).launch {
            NativeDocFetcher(this@NativeRNAudioPlayerModule, mediaId, numberofLines, promise).run()
        }
    }

    /**
     * Only the first emitted item is used, and its icon URI string becomes cover; a missing URI is
     * sent as the text "null". A flow that completes without items resolves null.
     */
    override fun getCurrentAlbumCover(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            getCurrentAlbum()
                .catch { promise.reject(it) }
                .firstOrNull()?.let {
                    val map = Arguments.createMap()
                    map.putString("cover", it.description.iconUri.toString())
                    promise.resolve(map)
                } ?: promise.resolve(null)
        }
    }

    override fun subscribe() {
        getPlayerViewModel()?.subscribe()
    }

    /**
     * Debounced through lastDialogShowTime. For example, calls at 1000 ms and 1300 ms show once,
     * and a third at 1600 ms shows again. The timestamp is set before the activity check, so a
     * call dropped for lacking an AppCompatActivity still starts the 500 ms window.
     */
    override fun showSoundEffectDialog() {
        XMLog.d(TAG, "showSoundEffectDialog: ")
        
        val now = System.currentTimeMillis()
        if (now - lastDialogShowTime < dialogShowThreshold) {
            return
        }
        lastDialogShowTime = now
        
        XMLog.d(TAG, "currentActivity = ${ActivityStackManager.getInstance().currentActivity}")
        val activity = ActivityStackManager.getInstance().currentActivity as? AppCompatActivity ?: return
        SoundEffectDialog()
            .show(activity.supportFragmentManager, "Sound effect")
    }

    /**
     * Uses the same timestamp as the sound-effect dialog, so opening either one blocks both for
     * 500 ms.
     */
    override fun showMediaListDialog() {
        XMLog.d(TAG, "showMediaListDialog: ")
        
        val now = System.currentTimeMillis()
        if (now - lastDialogShowTime < dialogShowThreshold) {
            return
        }
        lastDialogShowTime = now
        
        val activity = ActivityStackManager.getInstance().currentActivity as? AppCompatActivity ?: return
        PlayListDialog().show(activity.supportFragmentManager, "play list")
    }

    /**
     * All three ids must be non-blank. The other fields may be null and go into the command bundle
     * as null entries. The promise is handed to AddAiRadioPartReceiver, or rejected here when
     * there is no media controller.
     */
    override fun addAiRadioPart(
        radioId: String?,
        episodeId: String?,
        partId: String?,
        title: String?,
        ttsUrl: String?,
        ttsText: String?,
        trackId: String?,promise: Promise) {
        if (radioId.isNullOrBlank() || episodeId.isNullOrBlank() || partId.isNullOrBlank()) {
            promise.reject("error", "radioId or episodeId is null")
            return
        }
        try{
            val bundle = bundleOf(
                "xm_id" to partId,
                "radio_id" to radioId,
                "episode_id" to episodeId,
                "title" to title,
                "tts_url" to ttsUrl,
                "track_id" to trackId,
                "text" to ttsText,
            )
            // The receiver posts onReceiveResult to the main looper: 0 resolves, any other code rejects.
            val mainHandler = Handler(Looper.getMainLooper())
            CarSDK.getInstance().mediaController?.sendCommand("add_ai_radio_part", bundle, AddAiRadioPartReceiver(promise, this, mainHandler))
                ?: promise.reject("error", "mediaController is null")
        }catch(e: Throwable){
            promise.reject(e)
        }
    }
    /**
     * Sends the same command name as addAiRadioPart with three more keys, message_id, content_type
     * and ai_radio_title, and uses its own receiver class.
     */
    override fun addAiRadioPart2(
        radioId: String?,
        episodeId: String?,
        partId: String?,
        title: String?,
        ttsUrl: String?,
        ttsText: String?,
        trackId: String?,
        messageId: String?,
        contentType: String?,
        aiRadioTitle: String?,
        promise: Promise
    ) {
        if (radioId.isNullOrBlank() || episodeId.isNullOrBlank() || partId.isNullOrBlank()) {
            promise.reject("error", "radioId or episodeId is null")
            return
        }
        try {
            val bundle = bundleOf(
                "xm_id" to partId,
                "radio_id" to radioId,
                "episode_id" to episodeId,
                "title" to title,
                "tts_url" to ttsUrl,
                "track_id" to trackId,
                "text" to ttsText,
                "message_id" to messageId,
                "content_type" to contentType,
                "ai_radio_title" to aiRadioTitle
            )
            val mainHandler = Handler(Looper.getMainLooper())
            CarSDK.getInstance().mediaController?.sendCommand("add_ai_radio_part", bundle, AddAiRadioPart2Receiver(promise, this, mainHandler))
                ?: promise.reject("error", "mediaController is null")
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    /**
     * The timing logs cover only building and sending the map. An exception is printed and that
     * event is dropped.
     */
    private fun sendPlayListChangeEvent(playList: List<MediaSessionCompat.QueueItem>?, changeType: PlayListChangeType) {
        try {
            val startTime = System.currentTimeMillis()
            
            RNUtils.sendEvent(reactApplicationContext, EVENT_PLAY_LIST_CHANED, getNativePlayList(playList, changeType))
            
            val endTime = System.currentTimeMillis()
            val timeUsed = endTime - startTime
            XMLog.i(TAG, "发送完成时间: ${endTime}")
            XMLog.i(TAG, "发送播放列表事件耗时: ${timeUsed}ms")
            
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts queue items into maps for JS and skips items without a description. track_id and
     * radio_id are read from the media id parsed as a Uri, and duration is formatted with
     * millisecondsToMinuteSecond. A missing duration or title becomes the text "null". If
     * conversion throws part-way, the playList array is not attached and the map holds only type.
     */
    private fun getNativePlayList(
        playList: List<MediaSessionCompat.QueueItem>? = getPlayerViewModel()?.playListModel?.queueItems?.value,
        changeType: PlayListChangeType = PlayListChangeType.REPLACE
    ): WritableMap {
        val map = Arguments.createMap()
        
        val array = Arguments.createArray()
        map.putString("type", changeType.name)
        try {
                playList?.forEach { item ->
                    val itemMap = Arguments.createMap()
                    item.description?.let { description ->
                        itemMap.putString("mediaId", description.mediaId)
                        itemMap.putString("title", description.title.toString())
                        val uri = Uri.parse(description.mediaId)
                        itemMap.putString("track_id", uri.trackId)
                        // A missing order_num, or missing extras, becomes 0; is_paid and is_free
                        // fall back to false in the same way.
                        itemMap.putInt("orderNum", description.extras?.getInt("order_num") ?: 0)
                        itemMap.putString(
                            "duration", (description.extras?.getLongOrNull(
                                "duration"
                            ))?.millisecondsToMinuteSecond().toString()
                        )
                        itemMap.putString("radio_id", uri.radioId)
                        itemMap.putString("start_at", description.extras?.getString("started_at"))
                        itemMap.putString("end_at", description.extras?.getString("ended_at"))
                        itemMap.putBoolean("is_paid", description.extras?.getBoolean("is_paid") ?: false)
                        itemMap.putBoolean("is_free", description.extras?.getBoolean("is_free") ?: false)
                        array.pushMap(itemMap)
                    }
                }
            map.putArray("playList", array)
        } catch (e: Exception) {
            XMLog.e(TAG, "getNativePlayList error: ${e.message}")
        }
        return map
    }

    /**
     * Top-level keys are quality (only when the playback extras hold an int under that key),
     * isPlaying as asked from PlayerService, and state from mLastPlayState. mediaId and a nested
     * mediaInfo map are added when metadata exists.
     */
    private fun getNativePlayStatus(mediaInfo: MediaMetadataCompat? = PlayerService.getInstance().getCurrentMediaInfo().value): WritableMap {
        val map = Arguments.createMap()
        val playbackState = CarSDK.getInstance().playbackState.value
        playbackState?.extras?.getIntOrNull("quality")?.let { map.putInt("quality", it) }
        map.putBoolean("isPlaying", PlayerService.getInstance().isPlaying())
        map.putInt("state",mLastPlayState)
        XMLog.i(TAG, "metadata = $mediaInfo")
        XMLog.i(TAG, "description = ${mediaInfo?.description}")
        XMLog.i(TAG, "mediaId = ${mediaInfo?.description?.mediaId}")
        mediaInfo?.let {
            val mediaUri = Uri.parse(mediaInfo.description.mediaId)
            val map1 = Bundle()
            if (mediaInfo.description.mediaId != null) {
                mediaUri.mediaKind
            }
            // play_source is first taken from the current media id. It is written again below from
            // the description's media id when that is non-null.
            val playSource = mediaUri.getQueryParameter("play_source")
            XMLog.i(TAG, "metadata2222 = $mediaInfo")
            val playtype = mediaInfo.getString("android.ximalaya.metadata.PLAYLIST_TYPE") ?: ""
            val parent = mediaInfo.getString("android.ximalaya.metadata.PARENT") ?: ""
            XMLog.i(TAG, "playtype = $playtype  parent = $parent")
            // The playlist type decides which parent id goes into mediaInfo. The AI, radio and
            // card types read radio_id, normal_radio_id or card_id from the PARENT uri. Any other
            // type, including an empty one, reads album_id from the media id itself.
            when (playtype) {
                "com.ximalaya.ting.android.car/ai" -> map1.putString(
                    "radio_id", Uri.parse(parent).aiRadioId
                )
                "vnd.android.cursor.item/radio" ->map1.putString(
                    "normal_radio_id", Uri.parse(parent).radioId
                )
                "com.ximalaya.ting.android.car/card" ->map1.putString(
                    "card_id", Uri.parse(parent).cardId
                )
                else -> map1.putString("album_id", mediaUri.albumId)
            }
            // track_id always comes from the current media id, whichever branch was taken above.
            map1.putString("track_id", mediaUri.trackId)
            map1.putString("kind", playtype)
            map1.putString("play_source", playSource)
            mediaInfo.description?.run {
                XMLog.i(TAG, "description2222 = $this")
                this.mediaId?.let {
                    val uri = Uri.parse(it)
                    val mediaIdPlaySource = uri.getQueryParameter("play_source")
                    map.putString("mediaId", it)
                    map1.putString("kind", playtype)
                    map1.putString("play_source", mediaIdPlaySource)
                }
                map1.putString("title", title.toString())
            }
            // ai_title and cover come from the standard metadata keys, not from the description.
            map1.putString("ai_title", mediaInfo.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            map1.putString("cover", mediaInfo.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
            map.putMap("mediaInfo",Arguments.fromBundle(map1))
        }

        return map
    }

    /**
     * Reads back the Bundle written by the sound-effect observer, using the same keys, with 0 or
     * false for missing values. A missing item_i is skipped, and a null cache gives an empty
     * array.
     */
    private fun getSoundEffectArgumentsMap(): WritableArray {
        val array = Arguments.createArray()
        soundEffectBundle?.let { bundle ->
            val size = bundle.getInt("sound_effect_list_size", 0)
            if (size > 0) {
                for (i in 0 until size) {
                    val itemBundle = bundle.getBundle("item_$i")
                    itemBundle?.let { item ->
                        val effectMap = Arguments.createMap()
                        effectMap.putInt("id", item.getInt("id", 0))
                        effectMap.putString("name", item.getString("name"))
                        effectMap.putString("introduce", item.getString("introduce"))
                        effectMap.putBoolean("vipFree", item.getBoolean("vipFree", false))
                        effectMap.putBoolean("isLimitedTimeFree", item.getBoolean("isLimitedTimeFree", false))
                        effectMap.putInt("showOrder", item.getInt("showOrder", 0))
                        effectMap.putInt("effectVersion", item.getInt("effectVersion", 0))
                        effectMap.putBoolean("authorized", item.getBoolean("authorized", false))
                        effectMap.putBoolean("recommend", item.getBoolean("recommend", false))
                        effectMap.putString("iconUrl", item.getString("iconUrl"))
                        effectMap.putString("recommendIconUrl", item.getString("recommendIconUrl"))
                        array.pushMap(effectMap)
                    }
                }
                XMLog.d(TAG, "成功转换SoundEffect Bundle为Arguments array，共${size}项")
            } else {
                XMLog.d(TAG, "SoundEffect Bundle中没有数据")
            }
        } ?: XMLog.d(TAG, "SoundEffect Bundle为空")
        return array
    }

    /**
     * Same read-back for the spatial cache, walking indices up to spatial_list_size. A null cache
     * gives an empty array.
     */
    private fun getSpatialDetailArgumentsMap(): WritableArray {
        val array = Arguments.createArray()
        spatialDetailBundle?.let { bundle ->
            val size = bundle.getInt("spatial_list_size", 0)
            if (size > 0) {
                for (i in 0 until size) {
                    val itemBundle = bundle.getBundle("item_$i")
                    itemBundle?.let { item ->
                        val detailMap = Arguments.createMap().apply {
                            putInt("type", item.getInt("type", 0))
                            putString("name", item.getString("name"))
                            putString("desc", item.getString("desc"))
                            putInt("authType", item.getInt("authType", 0))
                            putString("iconUrl", item.getString("iconUrl"))
                            putBoolean("canUse", item.getBoolean("canUse", false))
                            putString("buttonText", item.getString("buttonText"))
                            putString("h5ExtraQuery", item.getString("h5ExtraQuery"))
                            putString("tip", item.getString("tip"))
                            putBoolean("appendVip", item.getBoolean("appendVip", false))
                            putString("vipLogo", item.getString("vipLogo"))
                            putString("lightIconUrl", item.getString("lightIconUrl"))
                            putString("darkIconUrl", item.getString("darkIconUrl"))
                        }
                        array.pushMap(detailMap)
                    }
                }
                XMLog.d(TAG, "成功转换SpatialDetail Bundle为Arguments map，共${size}项")
            } else {
                XMLog.d(TAG, "SpatialDetail Bundle中没有数据")
            }
        } ?: XMLog.d(TAG, "SpatialDetail Bundle为空")
        return array
    }

    /**
     * Sends the full page-info snapshot rather than just the changed field, so any one observer
     * change resends every mirror value. spatialdominantColor is left out only while it is null.
     */
    private fun sendPlayerStateEvent() {
        val map = Arguments.createMap().apply {
            putDouble("speed", currentSpeed.toDouble())
            putBoolean("isAsc", currentIsAsc ?: false)
            putBoolean("hasPrevious", currentHasPrevious)
            putBoolean("hasNext", currentHasNext)
            putBoolean("isSubscribe", currentIsSubscribe)
            putBoolean("recordDesc", currentRecordDesc)
            putBoolean("hasSoundEffect", currentHasSoundEffect)
            putInt("isRandom", currentIsRandom)
            putString("albumTitle", currentAlbumTitle)
            putString("mediaId", currentMediaId)
            putString("albumMediaId", currentAlbumMediaId)
            currentSpatialdominantColor?.let {
                putString("spatialdominantColor", it)
            }
        }
        RNUtils.sendEvent(reactApplicationContext, EVENT_PLAY_PAGE_INFO_CHANED, map)
    }

    /**
     * Combined payload: both lists are rebuilt from their Bundles on every send, so a VIP,
     * description or selection change also resends both lists.
     */
    private fun sendSpatialAndEffectEvent() {
        val map = Arguments.createMap().apply {
            putInt("currentSpatial", currentSpatial)
            putArray("spatialList", getSpatialDetailArgumentsMap())
            putArray("soundEffectList", getSoundEffectArgumentsMap())
            putInt("currentSoundEffect",currentSoundEffect)
            putBoolean("currentVip", currentVip)
            putString("currentSoundEffectDesc", currentSoundEffectDesc)
        }
        RNUtils.sendEvent(reactApplicationContext, EVENT_SPATIAL_AND_SOUND_EFFECT, map)
    }
}
