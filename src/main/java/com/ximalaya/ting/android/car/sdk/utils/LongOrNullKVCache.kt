/*
 * Nullable Long delegate where null means absence: assigning null removes the key, and reading
 * returns defaultValue unless the key exists, otherwise decoding with defaultValue or 0 as
 * fallback.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class LongOrNullKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Long?,
    beforeSet: ((originValue: Long?, newValue: Long?) -> Long?)? = null,
    afterSet: ((originValue: Long?, newValue: Long?) -> Unit)? = null
) : KVCache<Long?>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Long?
        set(v) {
            if (null == v) mmkv.removeValueForKey(key) else mmkv.encode(key, v)
        }
        get() = if (mmkv.containsKey(key)) mmkv.decodeLong(key, defaultValue ?: 0) else defaultValue
}
