/*
 * An Int KVCache that reads and writes its key straight through MMKV, returning defaultValue when
 * the key is absent.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV

class IntKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Int,
    beforeSet: ((Int, Int) -> Int)? = null,
    afterSet: ((Int, Int) -> Unit)? = null,
) : KVCache<Int>(mmkv, key, defaultValue, beforeSet, afterSet) {

    override var value: Int
        get() = mmkv.decodeInt(key, defaultValue)
        set(value) {
            mmkv.encode(key, value)
        }

}
