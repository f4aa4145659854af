/*
 * Gson-read banner module, typed as HomeModuleData, holding a carousel flag, the carouser_sec
 * value and BannerVO entries.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null.
 */
data class BannerCardModule(
    @SerializedName("id") val id: Long?,
    @SerializedName("is_carousel") val isCarousel: Boolean?,
    @SerializedName("carouser_sec") val carouserSec: Int?,
    @SerializedName("banners") val banners: List<BannerVO>?
): HomeModuleData
