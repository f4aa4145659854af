/*
 * Holds VIP card content parsed from JSON by its Gson field names, and picks which background
 * image URL to show. getRealBackgroundImage reads screen orientation and night mode each time it
 * is called, so the same instance can return different URLs after rotation or a theme change.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ScreenUtil

/**
 * VIP 卡片内容，json mapping
 */
data class VipModule(
    @SerializedName("background_image_url") val backgroundImageUrl: String? = null,
    @SerializedName("hlight_background_image_url") val hLightBackgroundImageUrl: String? = null,
    @SerializedName("hdark_background_image_url") val hDarkBackgroundImageUrl: String? = null,
    @SerializedName("vlight_background_image_url") val vLightBackgroundImageUrl: String? = null,
    @SerializedName("vdark_background_image_url") val vDarkBackgroundImageUrl: String? = null,
    @SerializedName("jump_pay_h5_params") val jumpParams: String? = null,
    @SerializedName("activity_id") val activityId: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("slogan") val slogan: String? = null,
    @SerializedName("vip_type") val vipType: Int? = null,
    @SerializedName("vip_expire_time") val vipExpireTime: Long? = 0L,
    @SerializedName("purchase_guide_tts ") val purchaseGuideTts: String? = null
) : HomeModuleData {

    /**
     * These are the values vipType is compared against; vipType is a nullable Int, so it can also
     * be null or hold other numbers.
     */
    companion object {
        const val VIP_TYPE_NORMAL = 1
        const val VIP_TYPE_CHILD = 2
        const val VIP_TYPE_MASTER = 3

    }

    /**
     * Picks one of four orientation-and-theme URLs and falls back to backgroundImageUrl when that
     * URL is null. For example, portrait in night mode with vDarkBackgroundImageUrl null returns
     * backgroundImageUrl, which may itself be null.
     */
    fun getRealBackgroundImage(): String? {
        return if (!ScreenUtil.isLandscape()) {
            if (ThemePreference.isNightMode()) {
                vDarkBackgroundImageUrl ?: backgroundImageUrl
            } else {
                vLightBackgroundImageUrl ?: backgroundImageUrl
            }
        } else {
            // Landscape uses the h-prefixed URLs; portrait uses the v-prefixed ones.
            if (ThemePreference.isNightMode()) {
                hDarkBackgroundImageUrl ?: backgroundImageUrl
            } else {
                hLightBackgroundImageUrl ?: backgroundImageUrl
            }
        }
    }

}
