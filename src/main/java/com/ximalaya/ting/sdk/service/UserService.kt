/*
 * Adapts callback-style calls into suspend functions for the car SDK's user features. Most methods
 * build a UIResultReceiver or other listener and pass it to CarSDK's mediaAdvanceApi, media
 * browser or login helper, then suspend in suspendCancellableCoroutine until that callback resumes
 * them with a value or an ApiException. Every resume is guarded by isActive, so a late or repeated
 * callback after completion or cancellation is dropped instead of throwing. Exceptions raised
 * while starting a call are caught and, in most methods, mapped through ExceptionHandler. The only
 * shared state is the lazily created singleton; isLogin answers synchronously, and setSubscribe
 * returns a Flow backed by a FlowResultReceiver.
 */
package com.ximalaya.ting.sdk.service

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaBrowserCompat.SubscriptionCallback
import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.model.ERROR
import com.ximalaya.ting.base.mvvm.model.ERROR.UNKNOWN
import com.ximalaya.ting.base.mvvm.model.ExceptionHandler
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowResultReceiver
import com.ximalaya.ting.sdk.model.CouponResponse
import com.ximalaya.ting.sdk.model.PagingResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import p3.ErrorDetail
import p3.LoginHelper
import p3.LoginListener
import p3.SmsRequestTask
import p3.SmsResponse
import p3.TaskRunner
import q3.LoginFailure
import q3.SmsCallback
import unnamed.UIResultReceiver

/**
 * Holds no state of its own; each call creates its own receiver or listener, so concurrent calls
 * never share callback objects.
 */
class UserService : IUserService {

    companion object {

        /**
         * Created on first access under a lock, so concurrent first callers get the same
         * UserService; the constructor stays public, so other instances can still be made.
         */
        val instance: UserService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserService()
        }
        @JvmName("obtainInstance") fun getInstance(): UserService = instance

    }

    /**
     * Resolves to the id string and bitmap read from the getUserInfo reply bundle when the result
     * code is 0; any other code fails with ApiException(UNKNOWN).
     */
    override suspend fun getLoginQRCode(): Pair<String, Bitmap?>? {
        return suspendCancellableCoroutine { cont ->
            try {
                val receiver = object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        if (resultCode == 0) {
                            // The class loader is set before any typed read so that parcelable
                            // values in the bundle can be unmarshalled with this app's classes.
                            resultData?.classLoader = javaClass.classLoader
                            val xmId: String? = resultData?.getString("xm_id")
                            val xmData: Bitmap? = resultData?.getParcelable("xm_data")
                            if (cont.isActive) {
                                // A missing xm_id becomes an empty string, so the first value of
                                // the pair is never null, while the bitmap may still be null.
                                cont.resume(Pair(xmId ?: "", xmData))
                            }
                        } else {
                            if (cont.isActive) cont.resumeWithException(ApiException(UNKNOWN))
                        }
                    }
                }
                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).getUserInfo(receiver)
            } catch (e: Exception) {
                if (cont.isActive) cont.resumeWithException(ExceptionHandler.handleException(e))
            }
        }
    }

    /**
     * Resumes with the int stored under xm_err_code whatever the resultCode is; only a null bundle
     * fails. A bundle without that key yields 0, since Bundle.getInt defaults to 0.
     */
    override suspend fun getQRCodeLoginState(qrId: String?): Int? {
        return suspendCancellableCoroutine { cont ->
            try {
                val receiver = object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (cont.isActive) {
                            if (resultData != null) {
                                cont.resume(resultData.getInt("xm_err_code"))
                            } else {
                                cont.resumeWithException(ApiException(UNKNOWN))
                            }
                        }
                    }
                }
                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).getToken(qrId, receiver)
            } catch (e: Exception) {
                if (cont.isActive) cont.resumeWithException(ExceptionHandler.handleException(e))
            }
        }
    }

    /**
     * Builds a CouponResponse from the setRange reply. On code 0 the list and total come from the
     * bundle, defaulting to an empty list and 0, so a bundle holding only total=5 gives
     * CouponResponse(true, 5, []).
     */
    override suspend fun getValidCoupons(page: Int, pageSize: Int): CouponResponse<Coupon>? {
        return suspendCancellableCoroutine { cout ->
            try {
                val receiver = object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (resultCode == 0) {
                            resultData?.classLoader = javaClass.classLoader
                            val data = resultData?.getParcelableArrayList<Coupon>("xm_data")
                            val total = resultData?.getInt("total") ?: 0
                            val response = CouponResponse(
                                true,
                                total,
                                data ?: arrayListOf()
                            )
                            if (cout.isActive) {
                                cout.resume(response)
                            }
                        } else {
                            // A non-zero code is reported as a generic Throwable passed through
                            // ExceptionHandler, so the caller receives whatever that handler maps
                            // it to.
                            if (cout.isActive) cout.resumeWithException(ExceptionHandler.handleException(Throwable("NetError")))
                        }
                    }
                }
                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).setRange(page, pageSize, receiver)
            } catch (e: Exception) {
                if (cout.isActive) cout.resumeWithException(ExceptionHandler.handleException(e))
            }
        }
    }

    /**
     * Passes orientation and theme to queryOrder and resumes with the parcelled VipEquityInfos. A
     * code-0 reply without one fails the same way as a non-zero code, with ApiException(UNKNOWN).
     */
    override suspend fun getVipEquityInfos(orientation: Int, theme: String): VipEquityInfos? {
        return suspendCancellableCoroutine { cout ->
            try {
                val receiver = object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (resultCode == 0) {
                            resultData?.classLoader = javaClass.classLoader
                            val order = resultData?.getParcelable<VipEquityInfos>("xm_data")
                            if (cout.isActive) {
                                if (order != null) {
                                    cout.resume(order)
                                } else {
                                    cout.resumeWithException(ApiException(UNKNOWN))
                                }
                            }
                        } else {
                            if (cout.isActive) cout.resumeWithException(ApiException(UNKNOWN))
                        }
                    }
                }
                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).queryOrder(orientation, theme,  receiver)
            } catch (e: Exception) {
                if (cout.isActive) cout.resumeWithException(ExceptionHandler.handleException(e))
            }
        }
    }

    /**
     * Synchronous check: a missing mediaAdvanceApi, or any exception it throws, reads as not
     * logged in instead of propagating.
     */
    override fun isLogin(): Boolean {
        val mediaAdvanceApi = CarSDK.getInstance().mediaAdvanceApi ?: return false
        return try {
            mediaAdvanceApi.isLogin()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Logs in in two stages. LoginHelper first logs in with the phone and code against the current
     * activity, and on success the uid and token are passed to authorize. The coroutine resumes
     * true only when authorize reports code 0. Either stage can fail the call, and the isActive
     * checks stop a later callback from resuming a second time.
     */
    override suspend fun loginBySMSCode(phone: String, smsCode: String): Boolean? {
        return suspendCancellableCoroutine { cont ->
            try {
                LoginHelper.Holder.instance.loginBySms(
                    ActivityStackManager.getInstance()
                        .getCurrentActivity(), phone, smsCode, object : LoginListener() {
                        // Only logged; the coroutine stays suspended until a failure or success
                        // callback arrives.
                        override fun onLoginBegin() {
                            XMLog.d("UserService", "onLoginBegin")
                        }

                        override fun onLoginFailed(msg: LoginFailure?) {
                            XMLog.d("UserService", "onLoginFailed -> ${msg?.errorMsg}")
                            // Keeps the server's code and message when a LoginFailure is supplied;
                            // a null failure gives ApiException(UNKNOWN).
                            if (cont.isActive) {
                                cont.resumeWithException(
                                    if (msg != null) ApiException(
                                        msg.code,
                                        msg.errorMsg
                                    )
                                    else ApiException(ERROR.UNKNOWN)
                                )
                            }

                        }

                        // Does not resume by itself; completion waits for the authorize receiver
                        // below. If loginInfo is null, both uid and token reach authorize as null.
                        override fun onXMLoginSuccess(
                            loginInfo: LoginInfoModelNew?,
                            detail: ErrorDetail?
                        ) {
                            XMLog.d("UserService", "onXMLoginSuccess")
                            // The main app's login is handed on as uid and token, which the
                            // SDK joins as "uid&token"
                            // This try only covers the authorize call made from the success
                            // callback. Exceptions from loginBySms itself reach the outer catch.
                            try {
                                val receiver = object : UIResultReceiver() {
                                    override fun onReceiveResult(
                                        resultCode: Int,
                                        resultData: Bundle?
                                    ) {
                                        XMLog.d(
                                            "UserService",
                                            "loginByMainToken -> onReceiveResult"
                                        )
                                        if (resultCode == 0) {
                                            // This is the only path on which the whole SMS login
                                            // resumes with a value.
                                            if (cont.isActive) cont.resume(true)
                                        } else {
                                            if (cont.isActive) cont.resumeWithException(
                                                ApiException(
                                                    ERROR.UNKNOWN
                                                )
                                            )
                                        }
                                    }
                                }

                                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).authorize(
                                    loginInfo?.uid?.toString(),
                                    loginInfo?.token,
                                    receiver
                                )
                            } catch (e: Exception) {
                                if (cont.isActive) cont.resumeWithException(
                                    ExceptionHandler.handleException(
                                        e
                                    )
                                )
                            }

                        }

                    }
                )
            } catch (e: Exception) {
                // Unlike the other methods, this outer catch resumes with the raw exception rather
                // than one mapped by ExceptionHandler.
                if (cont.isActive) cont.resumeWithException(e)
            }
        }
    }

    /**
     * Loads the children of parentId through the media browser and returns them with the total
     * read from the options bundle. That total is 0 when the key is absent.
     */
    override suspend fun mediaBrowserSubscribe(
        parentId: String,
        params: Bundle,
    ): PagingResponse? {
        return suspendCancellableCoroutine { cont ->
            try {
                val mediaBrowser = CarSDK.getInstance().mediaBrowser ?: throw NullPointerException()
                // Unsubscribing first removes every earlier subscription for this parentId, so an
                // old callback cannot deliver into this call and repeated calls do not pile up
                // subscriptions.
                mediaBrowser.unsubscribe(parentId)
                mediaBrowser.subscribe(parentId, params, object : SubscriptionCallback() {
                    override fun onChildrenLoaded(
                        parentId: String,
                        children: MutableList<MediaItem>,
                        options: Bundle,
                    ) {
                        // The subscription stays in place after resuming; any later
                        // onChildrenLoaded for it is ignored by this isActive check.
                        if (cont.isActive) {
                            cont.resume(
                                PagingResponse(
                                    true,
                                    options.getInt("total"),
                                    children
                                )
                            )
                        }
                    }

                    // The error callback carries no detail that is used, so every browser-side
                    // failure surfaces as ApiException(UNKNOWN).
                    override fun onError(parentId: String, options: Bundle) {
                        if (cont.isActive) {
                            cont.resumeWithException(ApiException(UNKNOWN))
                        }
                    }

                })
            } catch (e: Exception) {
                if (cont.isActive) {
                    cont.resumeWithException(ExceptionHandler.handleException(e))
                }
            }
        }
    }

    /**
     * Resolves true for code 0 and false for any other code; only a failure to start
     * resetSubscribe becomes an exception.
     */
    override suspend fun resetUpdatedTrackCount(mediaId: String): Boolean? {
        return suspendCancellableCoroutine { cont ->
            try {
                val receiver = object : UIResultReceiver() {

                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (cont.isActive) {
                            cont.resume(resultCode == 0)
                        }
                    }
                }
                (CarSDK.getInstance().mediaAdvanceApi ?: throw NullPointerException()).resetSubscribe(mediaId, receiver)
            } catch (e: Exception) {
                if (cont.isActive) {
                    cont.resumeWithException(ExceptionHandler.handleException(e))
                }
            }
        }
    }

    /**
     * Sends the SMS request with mobile and sendType=1 through the login helper's client. Success
     * resumes true whatever the response holds.
     */
    override suspend fun sendSMSCode(phone: String): Boolean? {
        return suspendCancellableCoroutine { cont ->
            try {
                val client = LoginHelper.Holder.instance.client
                val map: MutableMap<String, String> =
                    hashMapOf("mobile" to phone, "sendType" to "1")
                val callback: SmsCallback<SmsResponse> = object : SmsCallback<SmsResponse> {
                    override fun onError(code: Int, message: String?) {
                        if (cont.isActive) {
                            // message.toString() turns a null message into the text "null" instead
                            // of failing.
                            cont.resumeWithException(
                                ApiException(code, message.toString())
                            )
                        }
                    }

                    override fun onSuccess(response: SmsResponse?) {
                        if (cont.isActive) {
                            cont.resume(true)
                        }
                    }
                }
                // The request task carries the callback, so the coroutine resumes only from that
                // callback or from the catch below.
                TaskRunner.execute(client, SmsRequestTask(callback, map, client))
            } catch (e: Exception) {
                if (cont.isActive) {
                    cont.resumeWithException(ExceptionHandler.handleException(e))
                }
            }
        }
    }

    /**
     * Starts setAutoRenew and returns the FlowResultReceiver itself as the Flow, so results arrive
     * as emitted pairs of code and bundle instead of through suspension.
     */
    override fun setSubscribe(
        albumId: String,
        isSubscribe: Boolean,
    ): Flow<Pair<Int, Bundle?>> {
        val resultReceiver = FlowResultReceiver()
        try {
            CarSDK.getInstance().mediaAdvanceApi?.apply {
                setAutoRenew(albumId, isSubscribe, resultReceiver)
            } ?: run {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Closing the receiver's channel with the exception passes the failure to whatever
            // reads that channel, instead of leaving it open with no result on the way.
            resultReceiver.channel.close(e)
        }
        return resultReceiver
    }

}
