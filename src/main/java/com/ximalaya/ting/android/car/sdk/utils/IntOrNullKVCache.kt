/*
 * A nullable Int KVCache over MMKV where null is stored as the key's absence: setting null removes
 * the key.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class IntOrNullKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Int?,
    beforeSet: ((Int?, Int?) -> Int?)? = null,
    afterSet: ((Int?, Int?) -> Unit)? = null,
) : KVCache<Int?>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Int?
        get() {
            if (!mmkv.containsKey(key)) {
                return defaultValue
            }
            // The key exists here, so -1 only stands in for a null defaultValue, since decodeInt
            // needs a non-null default.
            return mmkv.decodeInt(key, defaultValue ?: -1)
        }
        set(value) {
            if (value == null) {
                mmkv.removeValueForKey(key)
            } else {
                mmkv.encode(key, value)
            }
        }

}
