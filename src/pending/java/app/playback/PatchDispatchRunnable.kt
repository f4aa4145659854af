/*
 * Resolves a sound patch to a cached audio file, downloading it into the track cache when it is
 * absent. It then posts a PatchReadyTask, holding the file or null, to the manager's callback
 * handler. Trace events carry the patch params: 54962 on a cache hit, 54963 on a miss, 54964 when
 * the download lands in the cache, and 54965 when it does not or an exception is caught. The
 * download is a synchronous OkHttp call, so run blocks its thread until the response arrives.
 */
package app.playback

import android.os.Looper
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchManager
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch
import java.io.File
import okhttp3.Request

class PatchDispatchRunnable(
    private val timestamp: Long,
    private val patch: SmartApiSoundPatch,
    private val manager: SoundPatchManager,
    private val requestId: String
) : Runnable {

    override fun run() {
        // This one context instance feeds every trace event and the final task.
        val ctx = SoundPatchContext(timestamp, patch)
        val playInfo = patch.playInfo

        // First non-blank URL in the listed order
        val url = playInfo?.let {
            listOf(it.play128Aac, it.play64M4a, it.play64Aac, it.play32, it.play24M4a, it.play24Aac)
                .firstNotNullOfOrNull { item -> item?.url?.takeIf { it.isNotBlank() } }
        }

        var file: File? = null
        try {
            // The key names both the cache entry and the file: patch id 7 and track id 3 give
            // "7-3", which is resolved as a file of that name in the cache directory.
            val key = "${patch.id}-${patch.trackId}"

            // Cache lookup; the looper comparison result is not used
            Looper.myLooper() == manager.trackCache.looper
            if (manager.trackCache.entries.get(key) != null) {
                SoundPatchCache.log("命中:$key")
                manager.trackCache.onCacheHit()
                file = File(manager.trackCache.directory, key)
            } else {
                SoundPatchCache.log("未命中:$key")
                file = null
            }

            if (file != null) {
                val sb5 = TraceManager2.EventBuilder()
                sb5.metaId = 54962
                sb5.serviceId = "others"
                SoundPatchManager.putSoundPatchParams(sb5, ctx)
                sb5.send()
            } else {
                manager.logDebug("缓存没有$key，开始下载")
                val sb6 = TraceManager2.EventBuilder()
                sb6.metaId = 54963
                sb6.serviceId = "others"
                SoundPatchManager.putSoundPatchParams(sb6, ctx)
                sb6.send()
                
                // With no usable URL, nothing is downloaded, no failure event is sent, and file
                // stays null.
                if (!url.isNullOrBlank()) {
                    val request = Request.Builder().url(url).build()
                    val response = manager.httpClient.newCall(request).execute()
                    val body = response.body
                    // An unsuccessful status or a missing body also leaves file null, with no
                    // event sent.
                    if (response.isSuccessful && body != null) {
                        val inputStream = body.byteStream()
                        if (inputStream != null) {
                            manager.trackCache.writeEntry(inputStream, key)

                            Looper.myLooper() == manager.trackCache.looper
                            // The file is used only if writeEntry actually registered the key;
                            // otherwise the failure event follows.
                            if (manager.trackCache.entries.get(key) != null) {
                                SoundPatchCache.log("命中:$key")
                                manager.trackCache.onCacheHit()
                                file = File(manager.trackCache.directory, key)
                            } else {
                                SoundPatchCache.log("未命中:$key")
                                file = null
                            }

                            manager.logDebug("下载后结果：" + (file != null))
                            if (file != null) {
                                val sb7 = TraceManager2.EventBuilder()
                                sb7.metaId = 54964
                                sb7.serviceId = "others"
                                SoundPatchManager.putSoundPatchParams(sb7, ctx)
                                sb7.send()
                            } else {
                               val sb8 = TraceManager2.EventBuilder()
                                sb8.metaId = 54965
                                sb8.serviceId = "others"
                                SoundPatchManager.putSoundPatchParams(sb8, ctx)
                                sb8.send() 
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val sb8 = TraceManager2.EventBuilder()
            sb8.metaId = 54965
            sb8.serviceId = "others"
            SoundPatchManager.putSoundPatchParams(sb8, ctx)
            sb8.send()
            file = null
        }

        // Reached after a hit, a miss or any caught exception, so the task receives null whenever
        // no cached file was obtained.
        manager.callbackHandler.post(PatchReadyTask(requestId, manager, file, patch, ctx))
    }
}
