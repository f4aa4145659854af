/*
 * A Float KVCache that reads and writes its key straight through MMKV, returning defaultValue when
 * the key is absent.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class FloatKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Float,
    beforeSet: ((Float, Float) -> Float)? = null,
    afterSet: ((Float, Float) -> Unit)? = null,
) : KVCache<Float>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Float
        get() = mmkv.decodeFloat(key, defaultValue)
        set(value) {
            mmkv.encode(key, value)
        }

}
