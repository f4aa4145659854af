/*
 * Parcelable banner card with a carousel flag, a carousel seconds value and a nullable banner
 * list.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class XmPageBannerCard(
    val id: Long,
    val isCarousel: Boolean,
    val carouserSecond: Int,
    val banners: List<XmPageBanner>?,
) : Parcelable
