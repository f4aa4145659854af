/*
 * Bridges an album's track pages between a React Native screen and the shared AlbumDetailManager
 * object. The JS side calls init to register observers on the manager's pageData, historyMediaId,
 * targetPosition, isAsc and isRecordDesc. It then drives paging through loadList, loadMore,
 * loadPrevious, refreshList and loadPage, and results return as events built by the send* methods,
 * not as promise values. The module mirrors the history id, target position and both order flags
 * in its own fields. release or host destroy removes the observers, releases the manager and
 * resets those fields, guarded by entryCount. getLocalPlayRecord separately resolves per-album
 * play records from the CarSDK media API.
 */
package com.ximalaya.reactnative.module

import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.util.Logger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.ximalaya.reactnative.spec.NativeAlbumDetailSpec
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.ui.album.view.AnthologyFragment
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.common.utils.ext.player.tagUrlList
import com.ximalaya.ting.common.utils.ext.player.millisecondToRelativeDate
import com.ximalaya.ting.common.utils.ext.player.millisecondsToChineseMinute
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.reactnative.util.AlbumDetailManager
import com.ximalaya.ting.reactnative.util.PageData
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.CarSDK
import unnamed.UIResultReceiver

/**
 * Album Detail Module
 */
class NativeAlbumDetailModule(reactContext: ReactApplicationContext) :
    NativeAlbumDetailSpec(reactContext) {

    /**
     * AlbumDetailManager is referenced as a Kotlin object, so every instance of this module talks
     * to the same manager and its observable state.
     */
    private val albumDetailModule: AlbumDetailManager = AlbumDetailManager

    /**
     * Incremented by each initObserver and decremented by each releaseObserver that gets past its
     * zero check, so a release after the host has already been destroyed finds 0 and does nothing.
     */
    private var entryCount: Int = 0
    /**
     * Last non-blank history media id seen from the manager, or "" when none; getPageInfo reads
     * it.
     */
    private var historyMediaId: String = ""
    /**
     * Last position emitted by the manager's targetPosition, -1 until one arrives or after
     * release.
     */
    private var targetPosition: Int = -1
    /**
     * Latest (isAsc, isRecordDesc) values, kept together so shouldSendTrackListOrderEvent can
     * compare the previous pair with the new one whichever flag changed.
     */
    private var trackOrderState: Pair<Boolean?, Boolean?> = Pair(null, null)

    companion object {
        const val TAG: String = "RNAlbumDetail"

        // Event names
        const val EVENT_ALBUM_LIST_CHANGED = "onAlbumListChanged"
        // Sent by sendAlbumDataChangeEvent with the map built by getNativeAlbumData.
        const val EVENT_TRACK_DATA_CHANGED = "onAlbumDataChanged"
        // Sent with the single isInOrder flag from getTrackListOrder.
        const val EVENT_TRACK_LIST_ORDER_CHANGED = "onTrackListOrderChanged"
        // Sent with historyMediaId and targetPosition from getPageInfo.
        const val EVENT_PAGE_INFO_CHANGED = "onPageInfoChanged"
    }

    init {
        // Destroying the host releases the observers even if JS never calls release.
        reactApplicationContext.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {}
            override fun onHostPause() {}
            override fun onHostDestroy() {
                Logger.debug(TAG, "onHostDestroy: releasing AlbumDetailManager resources")
                releaseObserver()
            }
        })
    }

    @Throws(RemoteException::class)
    override fun getLocalPlayRecord(albumIds: ReadableArray?, promise: Promise?) {
        // Each entry becomes a String for the SDK query: strings pass through, numbers go through
        // Double.toString (123 becomes "123.0"), and nulls or other types become "".
        val albumIdArray: Array<String>? = if (albumIds != null) {
            Array(albumIds.size()) { i ->
                when (albumIds.getType(i)) {
                    ReadableType.String -> albumIds.getString(i) ?: ""
                    ReadableType.Number -> albumIds.getDouble(i).toString()
                    else -> ""
                }
            }
        } else {
            null
        }

        // Without the media API the promise is rejected at once with the same code the failure
        // branch uses.
        val advanceApi = CarSDK.getInstance().mediaAdvanceApi
        if (advanceApi == null) {
            promise?.reject("GET_LOCAL_PLAY_RECORD_ERROR", "Failed to get local play record")
            return
        }
        advanceApi.queryItems(albumIdArray, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Bundle.getInt returns 0 for a missing key, so xmCode is null only when
                // resultData itself is null.
                val xmCode: Int? = resultData?.getInt("xm_err_code")
                
                if (xmCode != null && xmCode == 0) {
                    // Success: one record per requested album id
                    val resultArray: WritableMap = Arguments.createMap()
                    val itemsArray: WritableArray = Arguments.createArray()
                    
                    // Output follows the order of the requested ids, one record per id, and each
                    // record is looked up in resultData under that id as key.
                    albumIdArray?.forEach { albumId ->
                        val itemBundle: android.os.Bundle? = resultData?.getBundle(albumId)
                        // getLong returns 0 for a missing key, so uid and albumMediaId are omitted
                        // only when the per-id bundle is absent.
                        val uid: Long? = itemBundle?.getLong("uid")
                        val albumMediaId: Long? = itemBundle?.getLong("album_media_id")
                        
                        val record: WritableMap = Arguments.createMap()
                        record.putString("albumId", albumId)
                        // Longs are sent as doubles because the bridge map has no long type.
                        uid?.let { record.putDouble("uid", it.toDouble()) }
                        albumMediaId?.let { record.putDouble("albumMediaId", it.toDouble()) }
                        itemsArray.pushMap(record)
                    }
                    
                    resultArray.putArray("items", itemsArray)
                    promise?.resolve(resultArray)
                } else {
                    // Failure
                    promise?.reject("GET_LOCAL_PLAY_RECORD_ERROR", "Failed to get local play record")
                }
            }
        })
    }

    /**
     * albumId must parse as a Long; it is turned into an album media id before the observers are
     * registered on the UI queue thread.
     */
    override fun init(albumId: String, isFirstInit: Boolean, promise: Promise) {
        val albumMediaId: String =
            MediaIdBuilder.createAlbumId(albumId.toLong(), "", false)

        // The promise resolves only after initObserver has run on the UI queue thread, so JS can
        // rely on the observers being in place.
        reactApplicationContext.runOnUiQueueThread {
            initObserver(albumMediaId, isFirstInit)
            promise.resolve(true)
        }
    }

    override fun loadList() {
        reactApplicationContext.runOnUiQueueThread {
            // Loaded data reaches JS only through the pageData observer and
            // EVENT_TRACK_DATA_CHANGED.
            albumDetailModule.loadData()
        }
    }

    override fun loadMore(promise: Promise) {
        reactApplicationContext.runOnUiQueueThread {
            albumDetailModule.loadNextPage()
            // Resolves as soon as the request is issued; the new page arrives later as an event.
            promise.resolve(true)  // Return true on success
        }
    }

    override fun loadPage() {
        // Reads the manager's state on the calling thread, unlike the other paging calls.
        val pickedPage = albumDetailModule.pickedPage
        val totalCount = albumDetailModule.getTotalCount()
        val isAsc = albumDetailModule.isAsc.value
        // No picker is shown until the order direction is known.
        if (isAsc == null) {
            return
        }

        // Only an AppCompatActivity on top of the stack gets the picker; otherwise the call does
        // nothing.
        val foregroundActivity: FragmentActivity? = ActivityStackManager.getInstance().currentActivity as? AppCompatActivity
        foregroundActivity?.supportFragmentManager?.run {
            AnthologyFragment.newInstance(pickedPage, totalCount, isAsc)
                .setOnPageClickListener(object : AnthologyFragment.OnPageClickListener {
                    override fun onPageClick(pageNo: Int) {
                        // The picked page number goes straight to the manager; results arrive
                        // through the pageData observer.
                        albumDetailModule.loadPage(pageNo)
                    }
                })
                .show(this, "pick")
        }
    }

    override fun loadPrevious(promise: Promise) {
        reactApplicationContext.runOnUiQueueThread {
            albumDetailModule.loadPreviousPage()
            promise.resolve(true)
        }
    }

    /**
     * true pages forward, false pages back, both without a promise.
     */
    override fun refreshList(isNext: Boolean) {
        reactApplicationContext.runOnUiQueueThread {
            if (isNext) {
                albumDetailModule.loadNextPage()
            } else {
                albumDetailModule.loadPreviousPage()
            }
        }
    }

    override fun release() {
        reactApplicationContext.runOnUiQueueThread { releaseObserver() }
    }

    /**
     * Called directly on the calling thread; any order change reaches JS through the isAsc and
     * isRecordDesc observers.
     */
    override fun togglePlayOrder() {
        albumDetailModule.togglePlayOrder()
    }

    /**
     * Turns one page of media items into the map sent with EVENT_TRACK_DATA_CHANGED. For null data
     * the returned map has no keys at all.
     */
    private fun getNativeAlbumData(data: PageData<MediaBrowserCompat.MediaItem>?): WritableMap {
        val result = Arguments.createMap()
        val items: WritableArray = Arguments.createArray()
        if (data == null) {
            return result
        }
        try {
            data.items.forEach { item ->
                val record: WritableMap = Arguments.createMap()
                val xmTags: WritableArray = Arguments.createArray()

                val description: MediaDescriptionCompat = item.description

                record.putString("mediaId", description.mediaId)

                // getIntOrNull keeps a missing order number distinct from 0, so playIndex can be
                // null.
                val orderNum: Int? = description.extras?.getIntOrNull("order_num")

                // playIndex is one-based: an order_num of 0 is shown as "1", 9 as "10".
                record.putString(
                    "playIndex",
                    orderNum?.let { (it + 1).toString() } ?: run { null })
                record.putString("title", "${description.title}")

                // Unlike playIndex, orderNum falls back to 0 when extras are missing.
                record.putInt(
                    "orderNum",
                    description.extras?.getInt("order_num") ?: 0
                )

                val duration: Long? = description.extras?.getLongOrNull("duration")
                record.putString(
                    "duration",
                    "${duration?.let { duration.millisecondsToChineseMinute() } ?: run { null }}"
                )

                record.putString(
                    "updateTime",
                    description.extras?.getLong("updated_at")
                        ?.millisecondToRelativeDate()
                        ?: run { null }
                )

                record.putString(
                    "createTime",
                    description.extras?.getLong("created_at")
                        ?.millisecondToRelativeDate()
                        ?: run { null }
                )

                record.putString(
                    "playCount",
                    description.extras?.getLong("play_count")
                        ?.toDisplayText()
                )

                // Tag urls are copied in order; an item without tags gets an empty array.
                val historyTags: List<String>? = item.tagUrlList
                historyTags?.let { tags ->
                    tags.forEach { xmTags.pushString(it) }
                }
                record.putArray("tagUrlList", xmTags)

                items.pushMap(record)
            }

            // Paging flags and totals are added only after every item converted; an exception logs
            // and returns the map without them.
            result.putArray("items", items)
            result.putBoolean("hasPrevious", data.hasPrevious)
            result.putBoolean("hasNext", data.hasNext)
            result.putInt("totalPage", data.totalPage)
            result.putInt("totalCount", data.totalCount)
        } catch (e: Exception) {
            Logger.error(TAG, "getNativeAlbumData error: ${e.message}")
        }

        return result
    }

    private fun getNativeAlbumList(data: List<MediaBrowserCompat.MediaItem>? = albumDetailModule.tracks.value): WritableMap {
        val result = Arguments.createMap()
        val items: WritableArray = Arguments.createArray()
        try {
            data?.forEach { item ->
                val record: WritableMap = Arguments.createMap()
                val xmTags: WritableArray = Arguments.createArray()

                val description: MediaDescriptionCompat = item.description

                record.putString("mediaId", description.mediaId)

                val orderNum: Int? = description.extras?.getIntOrNull("order_num")

                record.putString(
                    "playIndex",
                    orderNum?.let { (it + 1).toString() } ?: run { null })
                record.putString("title", "${description.title}")

                record.putInt(
                    "orderNum",
                    description.extras?.getInt("order_num") ?: 0
                )

                val duration: Long? = description.extras?.getLongOrNull("duration")
                record.putString(
                    "duration",
                    "${duration?.let { duration.millisecondsToChineseMinute() } ?: run { null }}"
                )

                record.putString(
                    "updateTime",
                    description.extras?.getLong("updated_at")
                        ?.millisecondToRelativeDate()
                        ?: run { null }
                )

                record.putString(
                    "createTime",
                    description.extras?.getLong("created_at")
                        ?.millisecondToRelativeDate()
                        ?: run { null }
                )

                record.putString(
                    "playCount",
                    description.extras?.getLong("play_count")
                        ?.toDisplayText()
                )

                val historyTags: List<String>? = item.tagUrlList
                historyTags?.let { tags ->
                    tags.forEach { xmTags.pushString(it) }
                }
                record.putArray("tagUrlList", xmTags)

                items.pushMap(record)
            }

            result.putArray("albumList", items)
        } catch (e: Exception) {
            Logger.error(TAG, "getNativeAlbumList error: ${e.message}")
        }

        return result
    }

    private fun getPageInfo(): WritableMap {
        val result = Arguments.createMap()
        // historyMediaId is "" until a non-blank id arrives.
        result.putString("historyMediaId", historyMediaId)
        result.putInt("targetPosition", targetPosition)
        return result
    }

    private fun getTrackListOrder(): WritableMap {
        val result = Arguments.createMap()
        val isRecordDesc = albumDetailModule.isRecordDesc
        val isAsc = albumDetailModule.isAsc
        // isInOrder is true when isRecordDesc agrees with isAsc: isAsc true with isRecordDesc true
        // gives true, isAsc false with isRecordDesc false gives true, and mixed values give false.
        // A null isAsc counts as false.
        val isPositive =
            if (isAsc.value == true) isRecordDesc.value == true else isRecordDesc.value != true
        result.putBoolean("isInOrder", isPositive)
        return result
    }

    private fun initObserver(albumMediaId: String, isFirstInit: Boolean? = false) {

        Logger.debug(TAG, "entry initObserver")

        albumDetailModule.run {
            // The manager is initialised before any observer is attached, so the first emissions
            // belong to this album.
            init(albumMediaId, isFirstInit)

            albumDetailModule.observe(pageData) { data ->
                sendAlbumDataChangeEvent(data)
            }
            // A blank id clears the mirrored field without an event; a non-blank one updates it
            // and sends page info.
            albumDetailModule.observe(historyMediaId) { mediaId ->
                if (!mediaId.isNullOrBlank()) {
                    this@NativeAlbumDetailModule.historyMediaId = mediaId
                    sendPageInfoEvent()
                } else {
                    this@NativeAlbumDetailModule.historyMediaId = ""
                }
            }
            albumDetailModule.observe(targetPosition) { position ->
                this@NativeAlbumDetailModule.targetPosition = position!!
                sendPageInfoEvent()
            }
            // The two order observers each replace only their half of trackOrderState, then let
            // shouldSendTrackListOrderEvent decide whether JS needs a new isInOrder value.
            albumDetailModule.observe(isAsc) { asc ->
                val oldState = trackOrderState
                trackOrderState = Pair(asc, oldState.second)
                if (shouldSendTrackListOrderEvent(oldState, trackOrderState)) {
                    sendTrackListOrderEvent()
                }
            }
            albumDetailModule.observe(
                isRecordDesc
            ) { recordDesc ->
                val oldState = trackOrderState
                trackOrderState = Pair(oldState.first, recordDesc)
                if (shouldSendTrackListOrderEvent(oldState, trackOrderState)) {
                    sendTrackListOrderEvent()
                }
            }
        }

        // Counted only after every observer is registered, pairing this init with one later
        // releaseObserver.
        entryCount++
    }

    /**
     * Recursively print Bundle contents for debugging
     */
    private fun printBundle(bundle: android.os.Bundle, prefix: String, indentLevel: Int) {
        val indent = "  ".repeat(indentLevel)
        
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            
            when {
                value is android.os.Bundle -> {
                    android.util.Log.d(TAG, "$indent$prefix[$key]: Bundle (嵌套)")
                    printBundle(value, "$prefix[$key]", indentLevel + 1)
                }
                value is java.util.ArrayList<*> -> {
                    android.util.Log.d(TAG, "$indent$prefix[$key]: ArrayList<${value.javaClass.simpleName}> (size=${value.size})")
                    value.forEachIndexed { index, item ->
                        if (item is android.os.Bundle) {
                            android.util.Log.d(TAG, "$indent  $prefix[$key][$index]: Bundle")
                            printBundle(item, "$prefix[$key][$index]", indentLevel + 1)
                        } else {
                            android.util.Log.d(TAG, "$indent  $prefix[$key][$index]: $item (${item?.javaClass?.simpleName})")
                        }
                    }
                }
                value is android.os.Parcelable -> {
                    android.util.Log.d(TAG, "$indent$prefix[$key]: Parcelable (${value.javaClass.simpleName})")
                    if (value is android.os.Bundle) {
                        printBundle(value, "$prefix[$key]", indentLevel + 1)
                    }
                }
                else -> {
                    android.util.Log.d(TAG, "$indent$prefix[$key]: $value (${value?.javaClass?.simpleName})")
                }
            }
        }
    }

    // Release resources
    private fun releaseObserver() {

        Logger.debug(TAG, "entry releaseObserver, entryCount=$entryCount")

        // A release with no matching init, such as host destroy after an explicit release, returns
        // here without touching the manager.
        if (entryCount == 0) {
            Logger.debug(TAG, "entryCount is 0, nothing to release")
            return
        }
        entryCount--

        albumDetailModule.run {
            // Observers are removed before the manager is released.
            removeObserver(isAsc)
            removeObserver(isRecordDesc)
            removeObserver(tracks)
            removeObserver(pageData)
            removeObserver(historyMediaId)
            removeObserver(targetPosition)

            release()
        }

        // Resets the mirrored fields to their initial values so the next init starts with no
        // history id, position -1 and an unknown order pair.
        historyMediaId = ""
        targetPosition = -1
        trackOrderState = Pair(null, null)
    }

    /**
     * Any failure while building or sending is caught and printed, so an observer callback never
     * throws.
     */
    private fun sendAlbumDataChangeEvent(data: PageData<MediaBrowserCompat.MediaItem>?) {
        try {
            val nativeData: WritableMap = this.getNativeAlbumData(data)
            RNUtils.sendEvent(reactApplicationContext, EVENT_TRACK_DATA_CHANGED, nativeData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendAlbumListChangeEvent(data: List<MediaBrowserCompat.MediaItem>?) {
        try {
            val nativeData: WritableMap = this.getNativeAlbumList(data)
            RNUtils.sendEvent(reactApplicationContext, EVENT_ALBUM_LIST_CHANGED, nativeData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendPageInfoEvent() {
        try {
            val nativeData: WritableMap = this.getPageInfo()
            RNUtils.sendEvent(reactApplicationContext, EVENT_PAGE_INFO_CHANGED, nativeData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendTrackListOrderEvent() {
        try {
            val nativeData: WritableMap = this.getTrackListOrder()
            RNUtils.sendEvent(reactApplicationContext, EVENT_TRACK_LIST_ORDER_CHANGED, nativeData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false while either new flag is still null, true when the old pair had a null, and
     * otherwise true whenever either flag differs. For example, (true, false) becoming (true,
     * true) sends an event, while (true, false) repeated does not.
     */
    private fun shouldSendTrackListOrderEvent(
        oldValue: Pair<Boolean?, Boolean?>,
        newValue: Pair<Boolean?, Boolean?>
    ): Boolean {
        Logger.debug(TAG, "newState = $newValue")
        Logger.debug(TAG, "oldState = $oldValue")
        return if (newValue.first == null || newValue.second == null) {
            false
        } else if (oldValue.first == null || oldValue.second == null) {
            true

        } else if (oldValue.first != newValue.first && oldValue.second != newValue.second) {
            true

        } else if (oldValue.first == newValue.first && oldValue.second == newValue.second) {
            false

        } else {
            true
        }
    }
}
