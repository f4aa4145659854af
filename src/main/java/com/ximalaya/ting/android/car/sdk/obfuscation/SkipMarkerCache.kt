/*
 * Holds up to 100 keys in an LRU cache and, when a key leaves without a replacement, clears the
 * intro and outro markers stored for it.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import androidx.collection.LruCache
import app.playback.PreferenceStore
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * 传入的 trackId，对应 remove 回调的 key
 */
class SkipMarkerCache(val skipStore: PreferenceStore) : LruCache<String, String>(100) {
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
        if (newValue == null) {
            XSDKLog.d("SkipManager", "remove $key")
            // For example, key "123" removes "123-intro" and "123-outro"; a non-numeric key is
            // only logged.
            key.toLongOrNull()?.let {
                skipStore.store().run {
                    removeValueForKey("$it-intro")
                    removeValueForKey("$it-outro")
                }
            }
        }
    }
}
