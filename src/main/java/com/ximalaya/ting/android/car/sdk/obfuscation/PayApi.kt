package com.ximalaya.ting.android.car.sdk.obfuscation

import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.android.car.sdk.request.bean.CalculatePriceResult
import com.ximalaya.ting.android.car.sdk.request.bean.PaidOrderResult
import com.ximalaya.ting.android.car.sdk.request.bean.PrepareOrderInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The pay endpoints AdvanceApiImpl's tasks call on the session's API client (ApiClient.payApi):
 * an album's price and purchase state, preparing an order for a price type, and the order's state.
 */
interface PayApi {
    @GET("api/v2/pay/album-presale-info")
    fun getAlbumPresale(
        @Query("album_id") albumId: Long,
        @Query("track_id") trackId: Long?,
        @Query("compatible") compatible: Boolean,
    ): Call<AlbumPresaleInfo?>

    @FormUrlEncoded
    @POST("api/v2/pay/prepare-order")
    fun prepareOrder(@Field("price_type") priceType: Int, @Field("pay_content") payContent: String?): Call<PrepareOrderInfo?>

    /** The price of the prepared order with a coupon and the VIP discount (SdkCashier.calculatePrice). */
    @GET("api/v2/pay/calculate-price")
    fun calculatePrice(
        @Query("price_type") priceType: Int,
        @Query("pay_content") payContent: String?,
        @Query("coupon_id") couponId: Long?,
        @Query("use_vip_discount") useVipDiscount: Boolean,
    ): Call<CalculatePriceResult?>

    /** Creates the paid order of the prepared one (OrderTokenRefreshFlow, SdkCashier.placeOrder). */
    @FormUrlEncoded
    @POST("api/v2/pay/create-paid-order")
    fun createPaidOrder(
        @Field("price_type") priceType: Int,
        @Field("pay_content") payContent: String,
        @Field("price") price: Double,
        @Field("compatible") compatible: Boolean,
        @Field("coupon_id") couponId: String?,
        @Field("promo_code") promoCode: String?,
        @Field("use_vip_discount") useVipDiscount: Boolean,
    ): Call<PaidOrderResult?>

    @FormUrlEncoded
    @POST("api/v2/pay/make-payment")
    fun makePayment(@Field("xima_order_no") ximaOrderNo: String, @Field("pay_type") payType: String): Call<PaidOrderResult?>
}
