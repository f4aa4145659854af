/*
 * Keeps up to 10 string keys in an LRU cache and deletes the matching file or directory under the
 * sound-effect cache directory when a key leaves the cache.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import androidx.collection.LruCache
import app.playback.SoundEffectFileLruCache
import java.io.File

class LocalFileCache(val cacheDir: SoundEffectFileLruCache) :
    LruCache<String, String>(10){
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
        // A null newValue means eviction or removal; a put that replaces a value keeps the file.
        if (newValue == null) {
            cacheDir.log("delete file $key")
            try {
                File(cacheDir.cacheDir, key).deleteRecursively()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
