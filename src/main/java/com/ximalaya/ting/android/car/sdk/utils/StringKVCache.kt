/*
 * Stores a nullable String in MMKV under one key and reads it from MMKV on every get, with no
 * in-memory copy.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

/**
 * 代理 String? KVCache
 */
internal class StringKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: String?,
    beforeSet: ((oldValue: String?, newValue: String?) -> String?)? = null,
    afterSet: ((oldValue: String?, newValue: String?) -> Unit)? = null
) : KVCache<String?>(mmkv, key, defaultValue,beforeSet,afterSet) {

    override var value: String?
        get() = mmkv.decodeString(key, defaultValue)
        set(v) {
            // Null deletes the key, so later reads fall back to defaultValue.
            if (v == null) {
                mmkv.removeValueForKey(key);
            } else {
                mmkv.encode(key, v)
            }
        }
}
