package com.ximalaya.ting.android.car.sdk.request.bean

import com.ximalaya.ting.android.car.sdk.utils.serverSpatialTypeToLocalSpatialType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 *
 * 空间音频数据
 *
 * "panoramic_sound_album": false, 专辑级空间音频声明
 * "panoramic_sound_track": false, 声音级空间音频声明
 *
 * "panoramic_sound_support_types":[1,2] 空间音频支持列表
 *
 * "auth_type": 0,                      整体使用权限
 * "horizontal_light_image": "xxx", 空间音频横版浅色图
 * "horizontal_dark_image": "xxx", 空间音频横版深色图
 * "vertical_light_image": "xxx", 空间音频竖版浅色图
 * "vertical_dark_image": "xxx", 空间音频竖版深色图
 * "authorized_tip": {
 *
 * "tip_wanos": "[VIP会员免费]  [超清百万] [乐享...", VIP提示语
 * "tip_dolby": "[高品质收听]开通80元/年会员...", VIP提示语
 * "append_vip": true    vip logo展示
 * "vip_logo": "xxx"        VIP logo url
 * },
 * "panoramic_icons"                       声音源图标列表
 * "panoramic_effects": [                  空间音频详细信息列表
 * {
 * "panoramic_sound_type": 1,             音频引擎类型
 * "panoramic_sound_name": 尊享立体声，    标题
 * "auth_type":0 ,                                 权限校验
 * "panoramic_sound_desc": 前后区分更立体，   描述
 * "panoramic_sound_icon_url": "xxx",              icon url
 * "can_use": false,                                 支持播放
 * "panoramic_button_text": "待开通",             button文字
 * "h5_extra_query": "xxx"                         跳转地址
 * }
 * ]
 */
@Serializable
data class SmartApiSpatialExtraResponse(
    @SerialName("panoramic_sound_track")
    @JsonNames("panoramic_sound_album")
    val spatialDeclared: Boolean = false,
    @SerialName("panoramic_sound_support_types")
    val panoramicSoundSupportTypes: List<Int>? = null,
    @SerialName("horizontal_light_image")
    val horizontalLightImage: String? = null,
    @SerialName("horizontal_dark_image")
    val horizontalDarkImage: String? = null,
    @SerialName("vertical_light_image")
    val verticalLightImage: String? = null,
    @SerialName("vertical_dark_image")
    val verticalDarkImage: String? = null,
    @SerialName("auth_type")
    val authType: Int = 0,
    @SerialName("authorized_tip")
    val authorizedTip: SmartApiAuthorizedTip? = null,
    @SerialName("panoramic_icons")
    val panoramicIcons: List<SmartApiPanoramicIcon>? = null,
    @SerialName("panoramic_effects")
    val panoramicEffects: List<SmartApiPanoramicEffect>? = null,
) {

    private fun generateSpatialDetailsList(): List<SpatialDetail> {
        return mutableListOf<SpatialDetail>()
            .apply {
                // The order of panoramicSoundSupportTypes sets the output order; a null list
                // yields an empty list, and effects or icons whose code is not listed never
                // appear.
                panoramicSoundSupportTypes?.forEach {
                    // Server types that serverSpatialTypeToLocalSpatialType maps to null are
                    // dropped, so the result can be shorter than the support list; duplicate codes
                    // give duplicate entries.
                    val localSpatialType = serverSpatialTypeToLocalSpatialType(it) ?: return@forEach
                    // Each tip field belongs to one server code (1, 2 or 5); any other supported
                    // code gets a null tip.
                    val matchTip: String? = when (it) {
                        1 -> authorizedTip?.tipWANOS
                        2 -> authorizedTip?.tipDolby
                        5 -> authorizedTip?.tipAudioVivid
                        else -> null
                    }
                    // Only the first icon and first effect whose panoramicSoundType equals the
                    // code are used; with no match, the text fields stay null, authType is 0 and
                    // spatialSupported is false.
                    val matchIcon = panoramicIcons?.firstOrNull { panoramicIcon -> panoramicIcon.panoramicSoundType == it }
                    val matchEffect = panoramicEffects?.firstOrNull { panoramicEffect -> panoramicEffect.panoramicSoundType == it }
                    this.add(
                        SpatialDetail(
                            spatialType = localSpatialType,
                            title = matchEffect?.panoramicSoundName,
                            desc = matchEffect?.panoramicSoundDesc,
                            authType = matchEffect?.authType ?: 0,
                            iconUrl = matchEffect?.panoramicSoundIconUrl,
                            spatialSupported = matchEffect?.canUse ?: false,
                            h5ButtonText = matchEffect?.panoramicButtonText,
                            h5ExtraQuery = matchEffect?.h5ExtraQuery,
                            authorizedTip = matchTip,
                            appendTipVip = authorizedTip?.appendVip ?: false,
                            vipIconUrl = authorizedTip?.vipLogo,
                            icon = matchIcon?.whiteIconUrl,
                            iconDark = matchIcon?.blackIconUrl,
                        )
                    )
                }
            }
    }

    /**
     * spatialDeclared is filled from either the track or the album key. The VIP flag and logo are
     * copied into every detail.
     */
    fun convertToOutBean(): SpatialExtra {
        return SpatialExtra(
            spatialDeclared = spatialDeclared,
            horizontalLightImage = horizontalLightImage,
            horizontalDarkImage = horizontalDarkImage,
            verticalLightImage = verticalLightImage,
            verticalDarkImage = verticalDarkImage,
            authType = authType,
            spatialDetails = generateSpatialDetailsList()
        )
    }
}
