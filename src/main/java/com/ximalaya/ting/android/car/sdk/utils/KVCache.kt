/*
 * Base for a property delegate that keeps one typed value under key in an MMKV instance;
 * subclasses define how value is read and written, and every delegated assignment goes through
 * doSetValue.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

sealed class KVCache<T>(
    val mmkv: MMKV,
    val key: String,
    val defaultValue: T,
    private val beforeSet: ((originValue: T, newValue: T) -> T)?,
    private val afterSet: ((originValue: T, newValue: T) -> Unit)?,
) {

    abstract var value: T

    private fun doSetValue(v: T) {
        var t = v
        // The stored value is read first so both hooks see the old value; beforeSet may replace
        // the new value, and afterSet receives exactly what was written.
        val originValue = value
        beforeSet?.run {
            t = this(originValue, t)
        }
        value = t
        afterSet?.run {
            this(originValue, t)
        }
    }

    operator fun getValue(thisObj: Any?, property: KProperty<*>): T {
        return value
    }

    operator fun setValue(thisObj: Any?, property: KProperty<*>, v: T) {
        doSetValue(v)
    }
}
