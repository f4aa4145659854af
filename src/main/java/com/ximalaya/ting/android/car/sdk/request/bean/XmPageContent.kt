package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import kotlinx.parcelize.Parcelize

/**
 * 页面的内容元素
 */
@Parcelize
data class XmPageContent(
    val title: String?,
    val contentType:Int,
    val style:Int,
    val detailParam:String?,
    val card:MediaBrowserCompat.MediaItem?,
    val rank:MediaBrowserCompat.MediaItem?,
    val bannerCard: XmPageBannerCard?,
    val resource: XmPageResource?,
):Parcelable
