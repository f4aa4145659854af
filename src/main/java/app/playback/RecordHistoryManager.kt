/*
 * Tracks how long the current media source plays in a PlayRecordBuilder and turns each finished
 * span into a play record that is queued and uploaded, grouped by kind. onPlayStateChanged and
 * onSourceChanged start, pause and replace the session. onTimeUpdate keeps its end time current
 * and closes it at a time gap or after 60 seconds, and finishRecord moves any long enough record
 * into pendingRecords. uploadPending sends the queue when the subclass's canUpload allows it and
 * also stores the queue in a key-value cache; the in-progress record is stored under a separate
 * key, so both can be restored at construction. uploadMutex orders all coroutine access to the
 * queue.
 */
package app.playback

import android.os.SystemClock

import com.google.common.collect.HashBiMap
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiLivePlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadioPlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatchPlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrackPlayRecord
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.TimeContinuityChecker
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.asString
import com.ximalaya.ting.android.car.sdk.utils.secondary

import java.util.ArrayList
import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.serializer

/**
 * 这个类维护上传本地播放记录的逻辑
 */
abstract class RecordHistoryManager(
    internal val sdkContext: SdkContext,
    tag: String,
) {
    /**
     * Checked by uploadPending on every call; when it returns false, records stay queued and only
     * the cache is rewritten.
     */
    abstract fun canUpload(): Boolean

    /**
     * 播放时间更新
     */
    fun onTimeUpdate(elapsedRealtime: Long) {
        if (!recording) {
            return
        }
        // The argument is divided by 1000, so 12500 stores 12.5.
        currentSession?.speed = elapsedRealtime.toDouble() / 1000
        // 时间不连续时，以中断点结束当前记录
        continuityChecker.checkContinuity()?.let {
            // A gap ends the record at the break point reported by the checker, not now.
            // finishRecord then restarts timing at the current time, and the rest of this update
            // is skipped.
            finishRecord(it.startSystemTime, it.startElapsedRealtime)
            return
        }
        // 不进入时间不连续逻辑时，更新当前进度
        currentSession?.also { builder ->
            val time = System.currentTimeMillis()
            val timestamp = SystemClock.elapsedRealtime()
            builder.pausedTime = time
            builder.endTimestamp = timestamp
        }
        // The in-progress snapshot is refreshed at most once per 4000 ms of elapsed time, not on
        // every tick.
        val now = SystemClock.elapsedRealtime()
        if (now - lastCheckElapsed > 4000) {
            val elapsed = currentSession?.durationMillis() ?: 0
            val builder = currentSession
            // Sound patch records are kept at any length; other records need at least 3000 ms. For
            // example, a 2500 ms track span is not snapshotted.
            if ((builder?.model is SmartApiSoundPatch || elapsed >= 3000) && builder != null) {
                val record = builder.toPlayRecord()
                if (record != null) {
                    val cls = record.javaClass
                    // Maps the record class back to its type name through the inverse map; a class
                    // not in recordTypes gets no snapshot.
                    recordTypes.inverse()[cls]?.let { type ->
                        if (type.isNotBlank()) {
                            val json: JsonElement? = try {
                                XJson.json.encodeToJsonElement(SaveRecord(type, record))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            val jsonStr = when (json) {
                                is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), json)
                                is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), json)
                                else -> null
                            }
                            // Holds one {type, record} object that restorePendingRecord reads back
                            // at start; finishRecord clears it once the record is handed off.
                            mPendingRecord = jsonStr
                        }
                    }
                }
            }
            lastCheckElapsed = now
        }
        // After 60 seconds of continuous play, the span is closed. finishRecord moves the start to
        // now, so long playback is split into records of about a minute each.
        if ((currentSession?.durationMillis() ?: 0) > 60000) {
            XSDKLog.i("HistoryManager", "达到上报条件")
            finishCurrentRecord()
        }
    }

    /**
     * 播放状态变更：开始播放且未在记录时重新计时；暂停或停止时以当前进度结束当前记录
     */
    fun onPlayStateChanged(isPlaying: Boolean, position: Long) {
        if (isPlaying) {
            // Restarts timing on the existing session only when not already recording, so repeated
            // play events do not reset the start.
            if (!recording) {
                XSDKLog.i("HistoryManager", "重新计时")
                currentSession?.apply {
                    playedTime = System.currentTimeMillis()
                    startTimestamp = SystemClock.elapsedRealtime()
                }
                continuityChecker.reset()
            }
        } else {
            // Runs a last update before recording is switched off below, so the guard in
            // onTimeUpdate still passes.
            onTimeUpdate(position)
            if (recording) {
                XSDKLog.i("HistoryManager", "暂停上报")
                finishCurrentRecord()
            }
        }
        // Set last so that both branches above see the previous state.
        recording = isPlaying
    }

    /**
     * 播放源变更
     */
    fun onSourceChanged(model: Any, source: MediaSourceInfo?) {
        // The same model and source means nothing changed, so the running record continues.
        if (model == currentSession?.model && source == currentSession?.url) {
            return
        }
        if (recording) {
            XSDKLog.i("HistoryManager", "播放资源发生变更，上传")
            // Finishes the old record while currentSession still points at it.
            finishCurrentRecord()
        }
        XSDKLog.i("HistoryManager", "新建记录")
        // A null source leaves no session, and later updates do nothing until a new source
        // arrives. Recording stays off until the next play event.
        currentSession = source?.let { PlayRecordBuilder(model, it) }
        recording = false
    }

    /**
     * 结束一张记录
     */
    fun finishRecord(stopTime: Long?, stopElapsedRealtime: Long?) {
        if (!recording) {
            return
        }
        val time = System.currentTimeMillis()
        val timestamp = SystemClock.elapsedRealtime()
        // Null stop values fall back to the current time and elapsed clock.
        val usedTime = stopTime ?: time
        val usedTimestamp = stopElapsedRealtime ?: timestamp
        currentSession?.pausedTime = usedTime
        currentSession?.endTimestamp = usedTimestamp
        val elapsed = currentSession?.durationMillis() ?: 0
        val shouldUpload =
            currentSession?.model is SmartApiSoundPatch || elapsed >= 3000
        // The record is built before the start fields are moved below; otherwise it would cover
        // zero time.
        val record = currentSession?.toPlayRecord()
        // 以当前时间作为下一张记录的起点
        currentSession?.playedTime = time
        currentSession?.startTimestamp = timestamp
        mPendingRecord = null
        // A non-patch record under 3000 ms is dropped, but the timing restart above still applies.
        if (shouldUpload.not()) {
            XSDKLog.i("HistoryManager", "ignore short record")
            return
        }
        sdkContext.scope.launch(Dispatchers.IO) {
            if (record == null) {
                return@launch
            }
            // Appends and triggers upload under the mutex, so the append cannot interleave with an
            // upload removing records or with restore at startup.
            uploadMutex.withLock {
                pendingRecords.add(record)
                uploadPending()
            }
        }
    }

    fun finishCurrentRecord() {
        // With no gap, both values are null and finishRecord stops at the current time.
        continuityChecker.checkContinuity().let {
            finishRecord(it?.startSystemTime, it?.startElapsedRealtime)
        }
    }

    /**
     * 可上传时发起上传，并把待上传记录缓存到本地
     */
    fun uploadPending(): Boolean {
        val canUpload = canUpload()
        if (canUpload) {
            // Mutex is not reentrant. When the caller already holds uploadMutex, as finishRecord
            // and flushPendingRecords do, this coroutine waits until the caller releases it, so
            // the cache write below happens first.
            sdkContext.scope.launch(Dispatchers.secondary) {
                uploadMutex.withLock {
                    if (pendingRecords.isNotEmpty()) {
                        XSDKLog.i("HistoryManager", "newOne flush all")
                        // The records go up by kind; once the server takes them they leave the list and the cache.
                        val records = ArrayList(pendingRecords)
                        // Each known class maps to a JSON array of its records, or null when there
                        // are none. For example, two track records and one live record give track
                        // and live strings, with radio and patch null.
                        val kinds = recordTypes.values.associateWith { kind -> toJson(ArrayList(records.filter { kind.isInstance(it) })) }
                        val sent = withContext(Dispatchers.IO) {
                            // A thrown call counts as a failure, and the records stay queued for
                            // the next attempt.
                            runCatching {
                                sdkContext.sessionConfig.api.uploadPlayRecords(kinds[SmartApiTrackPlayRecord::class.java], kinds[SmartApiRadioPlayRecord::class.java],
                                    kinds[SmartApiLivePlayRecord::class.java], kinds[SmartApiSoundPatchPlayRecord::class.java]).execute().isSuccessful
                            }.getOrDefault(false)
                        }
                        if (sent) {
                            // Removes only the snapshot that was sent, so records queued during
                            // the request remain.
                            pendingRecords.removeAll(records)
                            mPendingUploadRecords = null
                            UploadHistoryEventTask(this@RecordHistoryManager).run()
                        }
                    }
                }
            }
        }
        // This runs on each call, whether or not an upload started. It writes the whole queue to
        // the cache so records survive a restart; entries whose class has no type name are left
        // out.
        val records = ArrayList<SaveRecord>()
        for (record in pendingRecords) {
            if (record == null) {
                continue
            }
            val type = recordTypes.inverse()[record.javaClass]
            if (!type.isNullOrBlank()) {
                records.add(SaveRecord(type, record))
            }
        }
        val json: JsonElement? = try {
            XJson.encodeToJsonElement(records)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        mPendingUploadRecords = when (json) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), json)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), json)
            else -> null
        }
        if (records.size > 0) {
            XSDKLog.i("HistoryManager", "缓存未能上传的${records.size} 条记录")
        }
        // Reports only whether an upload was started, not whether it succeeded.
        return canUpload
    }

    var currentSession: PlayRecordBuilder? = null
    var recording = false
    private var lastCheckElapsed = 0L
    /**
     * Guarded by uploadMutex in the coroutine paths, and read without it by the cache write in
     * uploadPending.
     */
    private val pendingRecords = LinkedList<Any?>()

    val continuityChecker = TimeContinuityChecker()
    /**
     * The key is suffixed with the constructor's tag, so instances with different tags keep
     * separate caches.
     */
    private var mPendingUploadRecords by StringKVCache(
        sdkContext.mmkv, "xm_pending_upload_records$tag", null
    )
    private var mPendingRecord by StringKVCache(sdkContext.mmkv, "xm_pending_record$tag", null)

    private val uploadMutex = Mutex()

    /**
     * Declared after the mutex and both caches, so those are initialized before this coroutine can
     * run. It restores the single snapshot and then the cached queue into pendingRecords.
     */
    private val uploadJob = sdkContext.scope.launch(Dispatchers.secondary) {
        uploadMutex.withLock {
            restorePendingRecord()
            // 恢复未上传的历史记录
            restorePendingRecords()
        }
    }

    /**
     * Returns true when nothing is queued; otherwise it returns uploadPending's canUpload result.
     */
    suspend fun flushPendingRecords(): Boolean {
        return uploadMutex.withLock {
            if (pendingRecords.isNotEmpty()) {
                uploadPending()
            } else {
                true
            }
        }
    }

    private fun restorePendingRecord() {
        try {
            val record = mPendingRecord
            if (record.isNullOrBlank()) {
                return
            }
            // A snapshot with an unknown type is skipped but still cleared below. A missing record
            // throws, which skips the clear and leaves the key as it is.
            val dto = XJson.json.decodeFromString(JsonObject.serializer().nullable, record) ?: return
            val type = dto["type"]?.asString
            type?.let { recordTypes[it] }?.let { saveClass ->
                val element = dto["record"] ?: error("record is null")
                pendingRecords.add(
                    XJson.json.decodeFromJsonElement(serializer(saveClass), element)
                )
                XSDKLog.i("HistoryManager", "加载到记录")
            }
            mPendingRecord = null
        } catch (e: Exception) {
        }
    }

    private fun restorePendingRecords() {
        try {
            val records = mPendingUploadRecords
            if (records.isNullOrBlank()) {
                return
            }
            // Entries that are not objects, lack a type or record field, or name an unknown type
            // are skipped one at a time. A decoding exception stops the remaining entries.
            XJson.json.decodeFromString(JsonArray.serializer().nullable, records)?.forEach { json ->
                val data = (json as? JsonObject ?: return@forEach)
                val type = (data["type"] as? JsonPrimitive)?.content ?: return@forEach
                val listType = recordTypes[type] ?: return@forEach
                val record = data["record"] ?: return@forEach
                pendingRecords.add(
                    XJson.json.decodeFromJsonElement(serializer(listType), record)
                )
                XSDKLog.i("HistoryManager", "恢复历史")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * A bidirectional map: name to class when restoring, and class to name (through inverse)
         * when saving.
         */
        private val recordTypes = HashBiMap.create<String, Class<*>>()

        init {
            recordTypes["SmartApiTrackPlayRecord"] = SmartApiTrackPlayRecord::class.java
            recordTypes["SmartApiRadioPlayRecord"] = SmartApiRadioPlayRecord::class.java
            recordTypes["SmartApiLivePlayRecord"] = SmartApiLivePlayRecord::class.java
            recordTypes["SmartApiSoundPatchPlayRecord"] = SmartApiSoundPatchPlayRecord::class.java
        }

        /**
         * Returns null for an empty list, so uploadPlayRecords receives null for any kind with no
         * records.
         */
        @JvmStatic
        fun toJson(records: ArrayList<*>): String? {
            if (records.isEmpty()) {
                return null
            }
            val json: JsonElement? = try {
                XJson.encodeToJsonElement(records)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return when (json) {
                is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), json)
                is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), json)
                else -> null
            }
        }
    }
}
