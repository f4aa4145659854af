/*
 * Keeps unpacked sound-effect zip archives on disk, one directory per key under cacheDir, plus a
 * table (cache) that maps each key to the MD5 hex of that directory's effect.json.
 * extractEffectZip unpacks an archive, records the hash and persists the table as JSON through
 * mSoundEffectCacheString; getEffectFile looks up a key and returns its effect.json. At
 * construction a background coroutine reloads the table and checks each entry against the files on
 * disk. The mutex serializes these paths, which also stops the single MessageDigest from being
 * used by two of them at once.
 */
package app.playback

import android.os.Build
import com.ximalaya.ting.android.car.sdk.obfuscation.LocalFileCache
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.asString
import dalvik.system.ZipPathValidator
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class SoundEffectFileLruCache(sdkContext: SdkContext) {
    /**
     * Each key's archive is unpacked into a subdirectory of this name; entries not in the table
     * are deleted during validation.
     */
    internal val cacheDir = File(sdkContext.context.filesDir, "sound_effect")

    /**
     * Reads and writes go through StringKVCache to the mmkv store; null means no saved table.
     */
    private var mSoundEffectCacheString:String? by StringKVCache(sdkContext.mmkv, "xm_sound_effect_cache", null)
    /**
     * Shared and stateful, so every use resets it first and runs only while the mutex is held.
     */
    private val digest = MessageDigest.getInstance("MD5")
    private val mutex = Mutex()
    private val cache = LocalFileCache(this)

    internal fun log(msg:String) = XSDKLog.i("SoundEffectFileLruCache",msg)

    private fun toHex(digest:ByteArray):String {
        val sb = StringBuffer()
        // Masking with 0xff turns the signed byte into 0..255; for example, byte -16 becomes 240
        // and prints "f0".
        digest.map { "%02x".format(it.toInt() and 0xff) }.joinTo(sb,"")
        return sb.toString()
    }

    /**
     * Streams the file through the shared digest in 4096-byte chunks; any read failure returns
     * null, which validateCache treats as a hash mismatch.
     */
    private fun md5Hex(path:File):String? {
        digest.reset()
        val buffer = ByteArray(4096)
        var fis:java.io.FileInputStream? = null
        try {
            fis = path.inputStream()
            var len = fis.read(buffer)
            while (len>=0) {
                if (len>0) digest.update(buffer,0,len)
                len = fis.read(buffer)
            }
        } catch (e: Exception) {
            return null
        } finally {
            try {
                fis?.close()
            } catch (e: Exception) {
            }
        }
        return toHex(digest.digest())
    }

    /**
     * Returns the first file named effect.json, in any letter case, found in a bottom-up walk of
     * the directory, or null if there is none.
     */
    private fun findEffectJson(file:File):File? {
        return file.walkBottomUp().find { it.isFile && it.name.lowercase() == "effect.json" }
    }

    /**
     * Drops table entries whose directory or effect.json is missing or whose stored hash no longer
     * matches, then deletes everything under cacheDir that the table does not list.
     */
    private fun validateCache() {
        cache.snapshot().entries.forEach { item ->
            val file = File(cacheDir, item.key).takeIf { it.exists() && it.isDirectory }?.let {
                findEffectJson(it)
            }
            if (file != null && item.value == md5Hex(file)) log("校验通过:${item.key}")
            else {
                log("完整性校验不通过，删除${item.key}")
                cache.remove(item.key)
            }
        }
        // Remove directories that are no longer tracked by the cache table
        try {
            if (cacheDir.exists()) {
                // The fresh snapshot no longer holds the entries removed above, so their
                // directories are deleted here as well.
                val set = cache.snapshot().keys
                cacheDir.listFiles()?.forEach { file ->
                    if (!set.contains(file.name)) {
                        log("缓存表没有，删除${file.name}")
                        file.deleteRecursively()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the persisted JSON object into the table; a decode failure returns early and leaves
     * the table empty, and any value whose asString gives null is skipped.
     */
    private fun restoreCache() {
        val cacheString = mSoundEffectCacheString
        val cc = try {
            cacheString?.let {
                XJson.json.decodeFromString(JsonObject.serializer().nullable, it)
            }
        } catch (e: Exception) {
            return
        }
        try {
            cc?.forEach { (k,v)->
                v.asString?.let { cache.put(k, it) }
            }
            log("加载缓存完成:${cache.snapshot().keys.joinToString(",")}")
        } catch (e:Exception) { }
    }

    /**
     * Replaces the key's directory with the archive's contents and records the hash of its
     * effect.json. Failures are only printed, so callers get Unit either way and must learn of
     * success through getEffectFile. Closing zis also closes input.
     */
    suspend fun extractEffectZip(key:String, input: InputStream) = mutex.withLock {
        log("写入:${key}")
        val zis = ZipInputStream(input)
        try {
            // From API 34 the platform validator rejects some entry names; clearing it leaves path
            // filtering to the canonical-path check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback()
            }
            val destFile = File(cacheDir, key)
            // Old contents are wiped so that files from an earlier archive under the same key
            // cannot remain.
            if (destFile.exists()) {
                destFile.deleteRecursively()
            }
            destFile.mkdirs()
            var hash:String? = null
            val buffer = ByteArray(4096)
            var count: Int
            var name: String
            // A trailing separator stops sibling prefixes from matching; with destFile ".../a",
            // entry "../ab/x" resolves to ".../ab/x", which starts with ".../a" but not with
            // ".../a/".
            val eval = destFile.canonicalPath.let {
                if (!it.endsWith(File.separator))
                    it + File.separator
                else it
            }
            var entry = zis.nextEntry
            while (entry != null) {
                name = entry.name
                log("handle $name")
                val file = File(destFile, name)
                // Skip entries that would resolve outside the target directory
                if (!file.canonicalPath.startsWith(eval)) {
                    XSDKLog.e("SoundEffectFileLruCache", "check entry name failed")
                    entry = zis.nextEntry
                    continue
                }
                file.parentFile?.mkdirs()
                if (entry.isDirectory) {
                    file.mkdir()
                    log("$name is dir")
                } else {
                    // The digest is reset for each file, so after the loop it holds only this
                    // entry's bytes; if several effect.json files exist, the last one wins.
                    digest.reset()
                    FileOutputStream(file).use { fos ->
                        count = zis.read(buffer)
                        while (count >= 0) {
                            fos.write(buffer, 0, count)
                            digest.update(buffer,0,count)
                            count = zis.read(buffer)
                        }
                        fos.flush()
                        log("file write complete:$name")
                    }
                    if (file.isFile && file.name.lowercase() == "effect.json") {
                        hash = toHex(digest.digest())
                    }
                }
                entry = zis.nextEntry
            }
            log("解压完毕")
            // Without effect.json the table is left unchanged, and the files already written stay
            // on disk until the next startup validation deletes the untracked directory.
            if (hash.isNullOrBlank()) {
                throw IllegalStateException("json file's hash not found")
            }
            // Store the table right after every change so that a restart restores it.
            cache.put(key, hash)
            saveCache()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                zis.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the key's effect.json, or null when the key is not in the table, its directory is
     * gone, it has no effect.json, or an error occurs.
     */
    suspend fun getEffectFile(key:String):File? = mutex.withLock {
        try {
            var file:File? = null
            if (cache.get(key)!=null) {
                log("命中:$key")
                // The table is saved on every hit, so anything the lookup changed in it is saved
                // too.
                saveCache()
                file = File(cacheDir, key).takeIf { it.exists() && it.isDirectory }
                return@withLock file?.let { findEffectJson(it) }
            } else {
                log("未命中:$key")
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return@withLock null
    }

    private fun saveCache() {
        val data = cache.snapshot()
        val json = try {
            XJson.encodeToJsonElement(data)
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }
        // Any other result, including an encoding failure, stores null and so clears the saved
        // table.
        val jsonString = when(json) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), json)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), json)
            else -> null
        }
        mSoundEffectCacheString = jsonString
        log("保存:${jsonString}")
    }

    init {
        // Restore must run before validate, or an empty table makes validate delete every
        // directory. This runs under the mutex.
        sdkContext.scope.launch(Dispatchers.IO) {
            mutex.withLock {
                restoreCache()
                validateCache()
            }
        }
    }
}
