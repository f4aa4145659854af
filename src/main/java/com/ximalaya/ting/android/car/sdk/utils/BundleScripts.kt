/*
 * Typed Bundle reads that return null for a null bundle, a missing key or a value of another type,
 * instead of a platform default.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.Bundle

fun Bundle?.getBooleanOrNull(key: String): Boolean? {
    val v = this?.get(key)
    return if (v is Boolean) v else null
}

fun Bundle?.getDoubleOrNull(key: String): Double? {
    val v = this?.get(key)
    return if (v is Double) v else null
}

fun Bundle?.getFloatOrNull(key: String): Float? {
    val v = this?.get(key)
    return if (v is Float) v else null
}

fun Bundle?.getIntOrNull(key: String): Int? {
    val v = this?.get(key)
    return if (v is Int) v else null
}

/**
 * There is no numeric conversion, e.g. a key holding an Int yields null here.
 */
fun Bundle?.getLongOrNull(key: String): Long? {
    val v = this?.get(key)
    return if (v is Long) v else null
}

fun Bundle?.getStringOrNull(key: String): String? {
    val v = this?.get(key)
    return if (v is String) v else null
}
