/*
 * Implementers convert themselves into an instance of the Parcelable type T.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable

interface IXmPageInternal<T : Parcelable> {
    fun convertToOut(): T
}
