/*
 * Creates a paid order for the cashier's current pay info and returns a success flag with a result
 * Bundle. It picks the charged price, coupon pair and VIP discount, and logs every input. It then
 * refreshes the access token synchronously before calling createPaidOrder. On success the response
 * body gets signed common parameters carrying the token, and each failure maps to an error bundle.
 */
package app.playback

import android.os.Bundle
import app.common.buildSignedParams
import app.playback.AccountManager.Companion.refreshAccessToken
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import java.util.TreeMap

class OrderTokenRefreshFlow(private val orderManager: SdkCashier, private val price: Double, private val couponId: Long, private val promoCode: Long, private val useVipDiscount: Boolean) {

    suspend fun run(sdkSession: SdkContext): Pair<Boolean, Bundle> {
        val contextInfoOrder = orderManager.payInfo.orderContext
        val orderItems = contextInfoOrder?.orderItems
        // price types 1 and 4 are charged at the unit price of the first order item
        val m = if ((orderManager.payInfo.priceType == 1 || orderManager.payInfo.priceType == 4) && orderItems != null && orderItems.size > 0) orderItems[0].unitPrice else price
        // Coupon and promo code are sent only as a pair: with couponId 12 and promoCode -1, both
        // become null.
        val coupon = if (couponId >= 0 && promoCode >= 0) couponId.toString() else null
        // This local shadows the constructor field, so the log below reads the field's raw value
        // through this@OrderTokenRefreshFlow.
        val promoCode = if (couponId >= 0 && this.promoCode >= 0) this.promoCode.toString() else null
        val vipInfo = orderManager.payInfo.orderContext?.vipInfo
        // The discount applies only when the caller asks for it and the order's VIP info marks it
        // as supported and the user as a VIP.
        val supportVip = useVipDiscount && vipInfo != null && vipInfo.supportVip && vipInfo.vipUser
        val logEvent = StatsLogger.createEvent(53846, "others")
        logEvent.putProperty("price", price.toString())
        logEvent.putProperty("couponId", couponId.toString())
        logEvent.putProperty("promoCode", this@OrderTokenRefreshFlow.promoCode.toString())
        logEvent.putProperty("useVipDiscount", useVipDiscount.toString())
        logEvent.putProperty("priceType", orderManager.payInfo.priceType.toString())
        logEvent.putProperty("payContent", orderManager.payInfo.payContent)
        logEvent.putProperty("parsedPrice", m.toString())
        logEvent.send()
        val refreshAccessToken = sdkSession.deviceInfo.refreshAccessToken(isAsyncTask = false)
        // A null refresh result or a false first element ends the flow with error -5 before any
        // order request.
        if (refreshAccessToken != null && refreshAccessToken.first as Boolean) {
            // execute() runs the request on the calling thread, and a null payContent throws
            // before the request is built.
            val response = sdkSession.sessionConfig.payApi.createPaidOrder(
                orderManager.payInfo.priceType, orderManager.payInfo.payContent ?: throw NullPointerException("payContent is null"), m, true, coupon, promoCode, supportVip
            ).execute()

            return response.body()?.also {
                val deviceInfo = sdkSession.deviceInfo
                val token = deviceInfo.token?.accessToken
                if (!token.isNullOrBlank()) {
                    // The parameters are copied into a TreeMap, so the map attached to the body is
                    // ordered by key and separate from the one buildSignedParams returned.
                    val signedParamsTreeMap = TreeMap(buildSignedParams(deviceInfo, sdkSession.sessionConfig.customParams))
                        .also { params ->
                            params.remove("timestamp")
                            params.remove("nonce")
                            params["access_token"] = token
                        }
                    it.commonParams = signedParamsTreeMap
                } else {
                    // This returns from run itself because also is inline, so the body never
                    // becomes a success bundle.
                    return false to errorBundle(-3, "token为空")
                }
            }?.let { true to successBundle(it) } ?: response.toErrorPair()
        } else return false to errorBundle(-5, "提交订单时刷新Token失败")
    }
}
