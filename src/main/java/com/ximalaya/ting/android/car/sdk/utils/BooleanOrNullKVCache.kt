/*
 * Stores a nullable Boolean under one MMKV key, where null is written as removal of the key.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class BooleanOrNullKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Boolean?,
    beforeSet: ((old: Boolean?, new: Boolean?) -> Boolean?)? = null,
    afterSet: ((old: Boolean?, new: Boolean?) -> Unit)? = null
) : KVCache<Boolean?>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Boolean?
        set(newValue) {
            if (newValue == null) {
                mmkv.removeValueForKey(key)
            } else {
                mmkv.encode(key, newValue)
            }
        }
        get() {
            // An absent key yields defaultValue, which may be null; a stored key is decoded with
            // false as the fallback when that default is null.
            return if (mmkv.containsKey(key)) mmkv.decodeBool(key, defaultValue ?: false) else defaultValue
        }
}
