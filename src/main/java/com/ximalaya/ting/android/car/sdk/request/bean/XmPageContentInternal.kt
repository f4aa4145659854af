/*
 * Decodes one page content group from JSON and converts it to the outward XmPageContent model.
 * Missing keys fall back to null or 0.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only four keys are renamed by SerialName; style, card, rank and resource match their property
 * names.
 */
@Serializable
data class XmPageContentInternal(
    @SerialName("content_title") val title: String? = null, // 分组名称
    @SerialName("content_type") val contentType: Int = 0, // 分组元素布局类型
    val style: Int = 0, // 排行风格
    @SerialName("detail_param") val detailParam: String? = null, // “更多”按钮携带参数
    val card: SmartApiCardList? = null, // 卡片信息
    val rank: SmartApiRank? = null, // 排行信息
    @SerialName("banner_card") val bannerCard: XmPageBannerCardInternal? = null, //轮播图信息
    val resource: XmPageResourceInternal? = null // 资源位信息
) : IXmPageInternal<XmPageContent> {

    /**
     * Arguments go by position, so their order must match XmPageContent's constructor; absent
     * nested parts stay null instead of being converted.
     */
    override fun convertToOut(): XmPageContent {
        return XmPageContent(
            title,
            contentType,
            style,
            detailParam,
            card?.convertToMediaItem(),
            rank?.convertToMediaItem(),
            bannerCard?.convertToOut(),
            resource?.convertToOut()
        )
    }
}
