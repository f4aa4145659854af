package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 专辑音频支付信息
 */
@Serializable
@Parcelize
data class AlbumPresaleInfo(
    var albumMediaId: String? = null,
    @SerialName("id")
    val albumId: Long = 0,
    @SerialName("price_type")
    val priceType: Int = 0,
    @SerialName("price")
    val price: Double = 0.0,
    @SerialName("discount_price")
    val discountPrice: Double = 0.0,
    @SerialName("is_paid")
    val isPaid: Boolean = false,
    @SerialName("is_vip_free")
    val isVipFree: Boolean = false,
    @SerialName("is_vip_only")
    val isVipOnly: Boolean = false,
    @SerialName("vip_first_status")
    val vipFirstStatus: Int = 0,
    @SerialName("buy_vip_desc")
    val buyVipDesc: String? = null,
    @SerialName("buy_album_desc")
    val buyAlbumDesc: String? = null,
    @SerialName("buy_vip_delete_price_desc")
    val buyVipDeletePriceDesc: String? = null,
    @SerialName("buy_album_delete_price_desc")
    val buyAlbumDeletePriceDesc: String? = null,
    @SerialName("sub_vip_tab_type")
    val subVipTabType: Int? = null,
    @SerialName("buy_tips")
    val buyTips: String? = null,
    @SerialName("payment_info")
    val paymentInfo : AlbumPaymentInfo? = null,
    @SerialName("button_text")
    val buttonText : String? = null,
    @SerialName("jump_pay_h5_params")
    val jumpPayH5Params : String? = null,
    @SerialName("time_limited_free_left_time")
    val timeLimitedFreeLeftTime : Long? = null,
    //购买引导播报文案
    @SerialName("purchase_guide_tts")
    val purchaseGuideTTS : String? = null,
) : Parcelable
