/*
 * Keeps the ordered list of audio segments for one cached stream, creates numbered cache files on
 * demand and publishes each valid segment on a buffered shared flow. obtainSegment reuses the last
 * file segment while it is open and starts a new file named cacheKey_index once that one is
 * closed. addSegment marks the holder as no longer pristine and notes whether a track-switch or
 * play-end segment has arrived.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow

class CachePartHolder {
    var hasStreamSegment:Boolean = false
    val segments = mutableListOf<AudioSegment>()
    val segmentsAlias = segments
    /**
     * A replay of 1000 lets late collectors still see earlier segments; with the extra 1000 slots,
     * tryEmit only fails once a slow collector leaves 2000 segments pending.
     */
    val validSegmentFlow =
        MutableSharedFlow<AudioSegment>(1000, 1000)
    var pristine = true
    val sequence = AtomicInteger(0)
    fun obtainSegment(cacheDir:File,cacheKey:String):FileHolder?{
        if(segmentsAlias.isEmpty()){
            val index = sequence.getAndIncrement()
            val name = "${cacheKey}_$index"
            val cacheFile = File(cacheDir,name)
            XSDKLog.i("PartHolder",LogTagUtil.addPrefix("create cache ",name))
            val fileHolder = FileHolder(name,cacheFile,FileOutputStream(cacheFile))
            addSegment(fileHolder)
            return fileHolder
        }
        val last = segmentsAlias.last()
        // Returns null when the last segment is not a FileHolder, so nothing is appended after a
        // segment of another kind.
        return if(last is FileHolder){
            if(last.closed){
                val index = sequence.getAndIncrement()
                val name = "${cacheKey}_$index"
                val cacheFile = File(cacheDir,name)
                XSDKLog.i("PartHolder",LogTagUtil.addPrefix("create cache ",name))
                val fileHolder = FileHolder(name,cacheFile,FileOutputStream(cacheFile))
                addSegment(fileHolder)
                fileHolder
            } else last
        } else null
    }
    fun addSegment(cacheSegmentHolder: AudioSegment) {
        pristine = false
        segments.add(cacheSegmentHolder)
        val valid = cacheSegmentHolder.valid
        if (valid) {
            validSegmentFlow.tryEmit(cacheSegmentHolder)
            cacheSegmentHolder.flowed = true
        }
        XSDKLog.i("PartHolder", "add segment:$cacheSegmentHolder, valid:$valid")
        if (cacheSegmentHolder is TrackSwitchSegment || cacheSegmentHolder is PlayEndSegment) {
            hasStreamSegment = true
        }
    }
}
