package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle
import retrofit2.Call
import retrofit2.Response

/**
 * AdvanceApiImpl's one-request answers: each waits for the session's SdkContext, runs its
 * SmartApiService call and sends the body (xm_data) or the error to the receiver.
 */
internal abstract class SmartApiAnswer<T>(private val holder: MediaSessionController, private val receiver: ResultReceiver?) {
    abstract fun call(sdkContext: SdkContext): Call<T>

    open fun answer(response: Response<T>): Pair<Boolean, Bundle> = @Suppress("UNCHECKED_CAST")
    (response as Response<out android.os.Parcelable?>).toPair()

    suspend fun run() {
        val sdkContext = holder.sdkContext ?: holder.connectionDeferred.await()
        val (ok, bundle) = try {
            answer(call(sdkContext).execute())
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        if (ok) receiver?.sendSuccess(bundle) else receiver?.sendError(bundle)
    }
}

/** getPlayList: the user's switch (the settings screen's recommendation switch). */
internal class GetUserSwitchAction(holder: MediaSessionController, receiver: ResultReceiver?) :
    SmartApiAnswer<com.ximalaya.ting.android.car.sdk.request.bean.SmartApiUserSwitchResponse?>(holder, receiver) {
    override fun call(sdkContext: SdkContext) = sdkContext.sessionConfig.api.getUserSwitch()

    /** The screen reads the switch as is_on in an xm_data bundle. */
    override fun answer(response: Response<com.ximalaya.ting.android.car.sdk.request.bean.SmartApiUserSwitchResponse?>): Pair<Boolean, Bundle> {
        val body = response.body() ?: return response.toErrorPair()
        return successPair(Bundle().apply { putInt("xm_err_code", 0); putBundle("xm_data", Bundle().apply { putBoolean("is_on", body.user_switch?.is_switch ?: false) }) })
    }
}

/** setRange: a page of the user's valid coupons, as a list under xm_data. */
internal class GetPagedListAction(holder: MediaSessionController, receiver: ResultReceiver?, private val pageNo: Int, private val pageSize: Int) :
    SmartApiAnswer<com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult<com.ximalaya.ting.android.car.sdk.request.bean.Coupon?>?>(holder, receiver) {
    override fun call(sdkContext: SdkContext) = sdkContext.sessionConfig.api.getValidCoupons(pageNo, pageSize)

    override fun answer(response: Response<com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult<com.ximalaya.ting.android.car.sdk.request.bean.Coupon?>?>): Pair<Boolean, Bundle> {
        val page = response.body() ?: return response.toErrorPair()
        return successPair(successParcelableArrayListBundle(page.items.orEmpty().filterNotNull()))
    }
}

/** setAutoPlay: the login info for the given prior-login result (LoginConfigManager's login level). */
internal class SetAutoPayAction(holder: MediaSessionController, receiver: ResultReceiver?, private val priorLogin: Boolean) :
    SmartApiAnswer<com.ximalaya.ting.android.car.sdk.request.bean.LoginInfo?>(holder, receiver) {
    override fun call(sdkContext: SdkContext) = sdkContext.sessionConfig.api.getLoginInfo(priorLogin)
}

/** setSupportAutoRenew: the external login info for the given flag. */
internal class SetSupportAutoRenewAction(holder: MediaSessionController, receiver: ResultReceiver?, private val flag: Boolean) :
    SmartApiAnswer<com.ximalaya.ting.android.car.sdk.request.bean.LoginInfo?>(holder, receiver) {
    override fun call(sdkContext: SdkContext) = sdkContext.sessionConfig.api.getExternalLoginInfo(flag)
}
