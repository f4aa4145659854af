/*
 * Decodes a banner card with kotlinx.serialization, mapping snake_case keys and defaulting absent
 * fields, and convertToOut turns it into a Parcelable XmPageBannerCard, converting each nested
 * banner too.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 想查看bean字段的可以直接查看[XmPageBannerCard]
 */
@Serializable
data class XmPageBannerCardInternal(
    val id: Long = 0,
    @SerialName("is_carousel")
    val isCarousel: Boolean = false,
    @SerialName("carouser_sec")
    val carouserSecond: Int = 0,
    val banners: List<XmPageBannerInternal>? = null,
) : IXmPageInternal<XmPageBannerCard> {
    override fun convertToOut(): XmPageBannerCard {
        // A null banners list stays null instead of becoming empty.
        return XmPageBannerCard(
            id = id,
            isCarousel = isCarousel,
            carouserSecond = carouserSecond,
            banners = banners?.map { it.convertToOut() },
        )
    }
}
