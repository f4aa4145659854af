package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页模块图片信息
 *
 */
@Parcelize
@Serializable
data class XmPagePic(
    @SerialName("pic_key")
    val key: String? = null,
    @SerialName("pic_url")
    val url: String? = null,
) : Parcelable
