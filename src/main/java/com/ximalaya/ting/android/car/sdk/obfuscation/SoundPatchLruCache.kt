package com.ximalaya.ting.android.car.sdk.obfuscation

import android.util.LruCache
import app.playback.FileLruCache
import java.io.File

/**
 * FileLruCache's index (file name -> MD5), bounded like LocalFileCache is for sound effects: an entry
 * evicted or removed takes its file under the sound_patch directory with it.
 */
class SoundPatchLruCache(private val owner: FileLruCache) : LruCache<String, String>(10) {
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
        if (newValue == null) {
            owner.log("delete file $key")
            try {
                File(owner.cacheDir, key).delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
