/*
 * Gson maps a JSON reply about buying an album into public fields: description texts for album and
 * VIP purchase, two prices, a price type, paid and VIP flags, an id, a VIP first status and a
 * nested PaymentInfo holding the payment choices.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.math.BigDecimal;

public class IOTAlbumPresaleInfoV2 extends XimaIotDataResponse {
    @SerializedName("buy_album_desc")
    public String buyAlbumDesc;
    @SerializedName("buy_album_delete_price_desc")
    public String buyAlbumDeletePriceDesc;
    @SerializedName("buy_vip_desc")
    public String buyVipDesc;
    @SerializedName("buy_vip_delete_price_desc")
    public String buyVipDeletePriceDesc;
    /**
     * Both prices are double; a key missing from the JSON leaves 0.0, so a zero price cannot be
     * told apart from an absent one.
     */
    @SerializedName("discount_price")
    public double discountPrice;
    @SerializedName("price")
    public double price;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("is_paid")
    public boolean isPaid;
    @SerializedName("is_vip_only")
    public boolean isVipOnly;
    @SerializedName("is_vip_free")
    public boolean isVipFree;
    @SerializedName("id")
    public int id;
    @SerializedName("payment_info")
    public PaymentInfo paymentInfo;
    @SerializedName("vip_first_status")
    public int vipFirstStatus;

    /**
     * Filled by Gson from the payment_info object; when that key is absent the outer paymentInfo
     * field stays null.
     */
    public static class PaymentInfo {
        @SerializedName("channel_type_id")
        public int channelTypeId;
        @SerializedName("coupon_id")
        public long couponId;
        @SerializedName("use_vip_discount;")
        public boolean useVipDiscount;
        /**
         * BigDecimal keeps the rate exact rather than a binary approximation.
         */
        @SerializedName("vip_discount_rate")
        public BigDecimal vipDiscountRate;
        @SerializedName("promo_code")
        public long promoCode;
    }


}
