/*
 * Holds an image resource's address and size, with size defaulting to 0, and can be serialized
 * with kotlinx.serialization or passed as an Android Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/***
 * 图片
 */
@Serializable
@Parcelize
data class SmartApiResources (
    val url: String? = null,//资源地址
    val size: Long = 0//封面大小
): Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiResources? {
            return null
        }
    }
}
