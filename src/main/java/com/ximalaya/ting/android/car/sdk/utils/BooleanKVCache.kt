/*
 * Stores a Boolean under one MMKV key, reading it back on every access and returning defaultValue
 * when the key is absent.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class BooleanKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Boolean,
    beforeSet: ((old: Boolean, new: Boolean) -> Boolean)? = null,
    afterSet: ((old: Boolean, new: Boolean) -> Unit)? = null,
) : KVCache<Boolean>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Boolean
        set(newValue) {
            // The setter writes straight to MMKV.
            mmkv.encode(key, newValue)
        }
        get() = mmkv.decodeBool(key, defaultValue)
}
