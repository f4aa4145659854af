/*
 * Each cashier call is launched on the SDK scope's IO dispatcher and returns to its caller at
 * once. The answer comes later, through the optional receiver, as a success or an error chosen by
 * the Boolean of the pair its block returns.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.ICashier
import com.ximalaya.ting.android.car.sdk.request.bean.PrepareOrderInfo
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle

/**
 * The cashier a prepared order carries to the client (PrepareOrderInfo.fillCashier): the price with a coupon
 * and the VIP discount, and placing the paid order (OrderTokenRefreshFlow). Answers go to the receiver.
 */
class SdkCashier(private val sdkContext: SdkContext, val payInfo: PrepareOrderInfo) : ICashier.Stub() {
    override fun calculatePrice(couponId: Long, useVipDiscount: Boolean, receiver: ResultReceiver?) = answer(receiver) {
        // A negative couponId, such as -1, is sent as null. 0 and above are sent as given.
        sdkContext.sessionConfig.payApi.calculatePrice(payInfo.priceType, payInfo.payContent, couponId.takeIf { it >= 0 }, useVipDiscount)
            .execute().toPair()
    }

    override fun placeOrder(price: Double, couponId: Long, promoCode: Long, useVipDiscount: Boolean, receiver: ResultReceiver?) =
        answer(receiver) { OrderTokenRefreshFlow(this, price, couponId, promoCode, useVipDiscount).run(sdkContext) }

    /**
     * Any Exception from the block, including one thrown by execute(), is turned into a failure
     * pair with code -5 and the stack trace. It does not escape the coroutine.
     */
    private fun answer(receiver: ResultReceiver?, block: suspend () -> Pair<Boolean, Bundle>) {
        sdkContext.scope.launch(Dispatchers.IO) {
            val (ok, bundle) = try {
                block()
            } catch (e: Exception) {
                failurePair(errorBundle(-5, "未知错误", null, Log.getStackTraceString(e)))
            }
            // With a null receiver the answer is dropped, though the request has still run.
            if (ok) receiver?.sendSuccess(bundle) else receiver?.sendError(bundle)
        }
    }
}
