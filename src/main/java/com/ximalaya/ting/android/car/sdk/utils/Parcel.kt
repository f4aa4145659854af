/*
 * Copies the elements of the array that are instances of T into a new list and skips all others. A
 * null array gives an empty list.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.Parcelable

inline fun <reified T : Parcelable> Array<out Parcelable>?.toList(): List<T> {
    val dest = ArrayList<T>(this?.size ?: 0)
    if (this != null) {
        for (parcelable in this) {
            if (parcelable is T) {
                dest.add(parcelable)
            }
        }
    }
    return dest
}
