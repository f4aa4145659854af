/*
 * Receives streamed AI radio data keyed by radio, episode and part id, writes it to files under
 * the app's external files folder, and keeps one CachePartHolder per key. The ContentValues
 * overload unpacks a URI and its values, then delegates to the synchronized overload. The
 * synchronized methods share the holder map under the object's monitor. The first usable data
 * after the process starts wipes the cache folder once, and invalidate drops every holder except
 * one key.
 */
package com.ximalaya.ting.android.car.sdk.cache

import android.content.ContentValues
import android.content.Context
import android.net.Uri

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import app.playback.CachePartHolder
import app.playback.FileHolder
import app.playback.PlayEndSegment
import app.playback.TrackSwitchSegment

object AiRadioCache {
    private val holdersByKey = HashMap<String, CachePartHolder>()
    /**
     * Example: ids (5, 7, 2) give "5_7_2"; if any id is null the result is null, and callers then
     * ignore the request.
     */
    private fun buildKey(radioId: Long?, episodeId: Long?, partId: Long?) =
        if (radioId == null || episodeId == null || partId == null) null else "${radioId}_${episodeId}_${partId}"

    private fun log(msg: String) {
        XSDKLog.i("AiRadioCache", msg)
    }

    @Synchronized
    fun invalidate(radioId: Long? = null, episodeId: Long? = null, partId: Long? = null) {
        // With the default arguments the key is null, so no entry is spared and every holder
        // without a stream segment is dropped.
        val key = buildKey(radioId, episodeId, partId)
        val iterator = holdersByKey.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.key == key) continue
            // Holders that have a stream segment stay in the map untouched.
            if (next.value.hasStreamSegment) continue
            val segments = next.value.segmentsAlias
            val last = segments.lastOrNull()
            if (last != null && last is FileHolder) {
                last.closed = true
            }
            // The holder gets an INVALID end marker before it leaves the map, so later data for
            // that key creates a fresh holder.
            next.value.addSegment(PlayEndSegment.INVALID)
            iterator.remove()
        }
    }

    @Synchronized
    internal fun getFileHoldersFlow(
        radioId: Long?,
        episodeId: Long?,
        partId: Long?,
    ): CachePartHolder? {
        val key = buildKey(radioId, episodeId, partId)
        log("observe $key")
        if (key.isNullOrBlank()) return null
        // Observing before any data arrives creates the holder that later writes will fill.
        return holdersByKey.getOrPut(key) {
            CachePartHolder()
        }
    }

    /**
     * This is set once per process, on the first call that has a full key and an available folder.
     */
    private var dataCleaned: Boolean = false
    fun onReceiveData(context: Context, uri: Uri, values: ContentValues?) {
        val radioId = uri.getQueryParameter("ai_radio_id")?.toLongOrNull()
        val episodeId = uri.getQueryParameter("ai_episode_id")?.toLongOrNull()
        val partId = uri.getQueryParameter("ai_part_id")?.toLongOrNull()
        val data = values?.getAsByteArray("xm_data")
        // Missing flags default to false, and a missing track id or text skips those steps.
        val isEnd = values?.getAsBoolean("is_finished") ?: false
        val trackId=values?.getAsLong("track_id")
        val text=values?.getAsString("text")
        val isPartEnd=values?.getAsBoolean("is_part_end")?:false
        onReceiveData(context, radioId, episodeId, partId, data, isEnd,trackId,text,isPartEnd)
    }

    @Synchronized
    fun onReceiveData(
        context: Context,
        radioId: Long? = null,
        episodeId: Long? = null,
        partId: Long? = null,
        data: ByteArray? = null,
        isFileEnd: Boolean = false,
        trackId:Long?=null,
        text:String?=null,
        isPartEnd:Boolean=false
    ) {
        val key = buildKey(radioId, episodeId, partId)
        if (key.isNullOrBlank()) return

        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // written.
        val folder = context.getExternalFilesDir("xm_ai_radio_cache") ?: return
        if (dataCleaned.not()) {
            dataCleaned = true
            if (folder.exists()) {
                log("clean old data")
                try {
                    folder.deleteRecursively()
                } catch (_: Exception) {
                }
            }
        }
        if (folder.exists().not()) {
            log("mkdir")
            folder.mkdirs()
        }
        val holder = holdersByKey.getOrPut(key) {
            CachePartHolder()
        }
        // Once a holder has a stream segment, every incoming chunk, flag, track and text for that
        // key is ignored.
        if (holder.hasStreamSegment) return
        log("write to $key, end:$isFileEnd")

        // Empty or absent data skips only the write; the end, track, text and part flags are still
        // handled.
        if(data!=null&&data.isNotEmpty()) {
            val segment = holder.obtainSegment(folder, key)
            if (segment == null) return
            try {
                segment.outputStream?.write(data)
                // A segment is published only after a chunk longer than one byte, and flowed
                // limits the emit to once per segment. Write errors are swallowed, so a failed
                // write leaves the segment invalid.
                if (data.size > 1) {
                    if (segment.flowed.not()) {
                        segment.valid = true
                        XSDKLog.i("PartHolder", "segment becomes valid: ${segment.id}")
                        holder.validSegmentFlow.tryEmit(segment)
                        segment.flowed = true
                    }
                }
            } catch (t: Exception) {
            }
        }
        if (isFileEnd) {
            val segment = holder.obtainSegment(folder, key)
            if (segment == null) return
            segment.closed = true

            try {
                segment.outputStream?.close()
            } catch (t: Exception) {
            }

            // A segment that is closed without ever becoming valid has its file deleted and is
            // removed from the holder.
            if (segment.closed && segment.valid.not()) {
                XSDKLog.e("PartHolder", "Cleaning up invalid file holder: ${segment.id}")
                segment.file.delete()
                holder.segments.remove(segment)
            }

            segment.outputStream=null
        }
        // Within one call, a track switch is appended after the data and the file end are handled.
        if(trackId!=null){
            log("append track:$trackId")
            holder.addSegment(TrackSwitchSegment(trackId))
        }
        // Blank text is ignored; otherwise the text is attached to the segment that obtainSegment
        // returns.
        if(text!=null&&text.isNotBlank()){
            val segment = holder.obtainSegment(folder, key)
            if (segment == null) return
            segment.text=text
        }
        // The part end marker is appended last, so within a call it follows any track switch.
        if(isPartEnd){
            log("append part end")
            holder.addSegment(PlayEndSegment.PART_END)
        }
    }
}
