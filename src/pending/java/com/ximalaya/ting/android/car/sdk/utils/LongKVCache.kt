package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class LongKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Long,
    beforeSet: ((originValue: Long, newValue: Long) -> Long)? = null,
    afterSet: ((originValue: Long, newValue: Long) -> Unit)? = null,
) : KVCache<Long>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override fun setValue(v: Long) {
        mmkv.encode(key, v)
    }

    override fun getValue(): Long {
        // Returns defaultValue until the key has been written once.
        return mmkv.decodeLong(key, defaultValue)
    }
}
