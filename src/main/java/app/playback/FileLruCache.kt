/*
 * Keeps downloaded sound patch files in a "sound_patch" folder under the app cache and tracks them
 * in SoundPatchLruCache as file name to MD5 hex. That map is saved as a JSON string through a
 * key-value store. On construction it reloads the saved map, drops entries whose file is missing
 * or hashes differently, then deletes any file in the folder the map does not list. writeEntry
 * streams data to disk while hashing it, records the hash and saves the map, and persistIndex
 * turns the current snapshot back into the stored string.
 */
package app.playback

import android.os.Looper
import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchLruCache
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.asString
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class FileLruCache(sdkContext: SdkContext, val looper: Looper) {
    internal val cacheDir = File(sdkContext.context.cacheDir, "sound_patch")


    /**
     * One MD5 instance is shared by digestOf and writeEntry and is reset at the start of each, so
     * the two must not run at the same time.
     */
    private val digest = MessageDigest.getInstance("MD5")
    private val metaStore = StringKVCache(sdkContext.mmkv, "xm_sound_patch_cache", null)
    private val lruCache = SoundPatchLruCache(this)

    private var mSoundPatchCacheString by metaStore
    fun log(string: String) {
        XSDKLog.i("FileLruCache", string)
    }

    init {
        if (looper != Looper.myLooper()) {
            // Calls from other threads are tolerated
        }
        val map = mSoundPatchCacheString
        try {
            var metaCache: JsonObject? = null
            if (map != null) {
                // Text that cannot be parsed lands in the empty catch below, so nothing more is
                // loaded.
                metaCache = XJson.json.decodeFromString<JsonObject?>(map)
            }
            metaCache?.entries?.forEach { (t, u) ->
                val md5 = u.asString
                if (md5 != null) {
                    lruCache.put(t, md5)
                }
            }

            log("加载缓存完成:${lruCache.snapshot().keys.joinToString(",")}")
        } catch (e: Exception) {
        }
        // Drop entries whose file no longer matches the stored MD5
        lruCache.snapshot().entries.forEach { (t, u) ->
            val targetMd5 = u
            // digestOf gives null for a missing or unreadable file, which fails this check, so
            // such entries are removed too.
            val digest = digestOf(File(cacheDir, t))
            if (targetMd5 != digest) {
                log("完整性校验不通过，删除$t")
                lruCache.remove(t)
            }
        }
        try {
            if (cacheDir.exists()) {
                // The key set is taken after the integrity pass, so files whose entries were just
                // dropped are deleted here as well.
                val set = lruCache.snapshot().keys
                val files = cacheDir.listFiles()
                files?.forEach { file ->
                    if (!set.contains(file.name)) {
                        log("缓存表没有，删除${file.name}")
                        file.delete()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun digestOf(file: File): String? {
        digest.reset()
        val buffer = ByteArray(4096)
        return try {
            file.inputStream().use { inputStream ->
                var readSize = inputStream.read(buffer)
                while (readSize >= 0) {
                    if (readSize > 0) {
                        digest.update(buffer, 0, readSize)
                    }
                    readSize = inputStream.read(buffer)
                }
                toHex(digest.digest())
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun toHex(bytes: ByteArray): String {
        // Each byte is masked to 0..255 and printed as two lowercase hex digits, so byte -1
        // becomes "ff"; a 16-byte MD5 gives 32 characters.
        return bytes.joinToString("") { String.format("%02x", (it.toInt() and 0xFF)) }
    }

    @Throws(IOException::class)
    fun writeEntry(inputStream: InputStream, cacheKey: String) {
        if (looper != Looper.myLooper()) {
            // Calls from other threads are tolerated
        }
        log("写入:${cacheKey}")
        digest.reset()
        var fileOutputSteam: FileOutputStream? = null
        try {
            val cacheFile = File(cacheDir, cacheKey)
            // 确保父目录存在
            cacheFile.parentFile?.mkdirs()
            fileOutputSteam = FileOutputStream(cacheFile)
            val buffer = ByteArray(4096)
            var readSize = inputStream.read(buffer)
            // The hash covers exactly the bytes written, so init later recomputes the same value
            // from the file.
            while (readSize >= 0) {
                fileOutputSteam.write(buffer, 0, readSize)
                digest.update(buffer, 0, readSize)
                readSize = inputStream.read(buffer)
            }
            fileOutputSteam.flush()
            val md5 = toHex(digest.digest())
            lruCache.put(cacheKey, md5)
            log("写入完成:${cacheKey}")
            persistIndex()
        } catch (e: Exception) {
            // On any failure the entry and the partial file are removed and the index is saved, so
            // a later start finds no half-written file; non-IO errors are rethrown wrapped in
            // IOException.
            e.printStackTrace()
            lruCache.remove(cacheKey)
            File(cacheDir, cacheKey).delete()
            persistIndex()
            throw e as? IOException ?: IOException(e)
        } finally {
            fileOutputSteam?.close()
        }
    }

    fun persistIndex() {
        val serialize = lruCache.snapshot()
        var stringify: String? = null
        var metaCache: JsonElement? = null
        try {
            // An encoding failure, or a result that is neither object nor array, stores null and
            // so clears the saved index.
            metaCache = XJson.encodeToJsonElement(serialize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (metaCache is JsonObject) {
            stringify = XJson.json.encodeToString(JsonObject.serializer(), metaCache)
        } else if (metaCache is JsonArray) {
            stringify = XJson.json.encodeToString(JsonArray.serializer(), metaCache)
        }

        mSoundPatchCacheString = stringify
        log("保存:$stringify")
    }
}
