/*
 * Long-valued MMKV delegate: assignments encode the value under key, and reads decode it, falling
 * back to defaultValue when no long is stored.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class LongKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Long,
    beforeSet: ((originValue: Long, newValue: Long) -> Long)? = null,
    afterSet: ((originValue: Long, newValue: Long) -> Unit)? = null,
) : KVCache<Long>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Long
        set(v) {
            mmkv.encode(key, v)
        }
        get() = mmkv.decodeLong(key, defaultValue)
}
