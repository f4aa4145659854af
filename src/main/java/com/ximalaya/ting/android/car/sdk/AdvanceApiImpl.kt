/*
 * Exposes the advanced binder API by turning each incoming call into work on the media session
 * controller. Most methods fetch the controller from a weak reference and launch a coroutine in
 * its scope. That coroutine runs a request object built with the caller's ResultReceiver, so the
 * binder call returns at once and the result arrives later. A few methods instead block in
 * getSdkContext until the controller's connection deferred yields a context, then post a task to
 * the device info work handler or read account state directly. When the controller has been
 * collected, calls do nothing or return false, null or an empty string. Request objects are handed
 * this instance, which also exposes internal helpers that build success, error and prepare-order
 * result pairs.
 */
package com.ximalaya.ting.android.car.sdk

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheet
import com.ximalaya.ting.android.car.sdk.request.bean.PrepareOrderInfo
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.playback.AccountCommandDispatcher
import app.playback.AiExtensionQuery
import app.playback.AlbumBundleLoader
import app.playback.AlbumPriceQuery
import app.playback.claimRewards
import app.playback.failurePair
import app.playback.loginGatedRequest
import app.playback.LogoutTask
import app.playback.QrCodeTask
import app.playback.ProfileCallback
import app.playback.FetchVipEquityAction
import app.playback.GetPagedListAction
import app.playback.GetUserSwitchAction
import app.playback.ItemIdRequestLambda
import app.playback.OnlineAgreementFetchTask
import app.playback.PersonalRadioRequest
import app.playback.RadioQuestionnaireRequestLambda
import app.playback.RemoteCommandTask
import app.playback.ResultReceiverCommand
import app.playback.sendPersonalRadioAnswer
import app.playback.LoginRequestHandler
import app.playback.MediaSessionController
import app.playback.PaymentQuery
import app.playback.PresaleInfoLoader
import app.playback.QrLoginPollTask
import app.playback.RemoteRequestCommand
import app.playback.RemoteRequestTask
import app.playback.SdkContext
import app.playback.SendResultLambda
import app.playback.SetAutoPayAction
import app.playback.SetSupportAutoRenewAction
import app.playback.StatsLogger
import app.playback.SubscribeMediaAction
import app.playback.TimeoutAwaitJob
import app.playback.TokenFetchTask
import app.playback.TrackIdsRequestLambda
import app.playback.AppSecretSupplier
import app.playback.OAuthSignInterceptor
import app.trace.TraceManager2

/**
 * Binder dispatch comes from the generated Stub, while every interface method not overridden here
 * is delegated to IXmCarAdvanceAPI.Default.
 */
class AdvanceApiImpl(val context: Context, sdkHolder: MediaSessionController) : IXmCarAdvanceAPI.Stub(),
    IXmCarAdvanceAPI by IXmCarAdvanceAPI.Default() {

    /**
     * Both the Stub superclass and the delegated Default supply asBinder, so it must be
     * overridden; returning this makes the Stub the binder handed to clients.
     */
    override fun asBinder(): android.os.IBinder = this

    init {
        // Registering under the interface descriptor lets queryLocalInterface in the same process
        // return this object directly instead of a proxy.
        attachInterface(this, "com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI")
    }

    /**
     * The controller is held weakly so this binder, which clients may keep referenced, does not
     * keep it alive; the methods check for null and drop the call once it has been collected.
     */
    private val sdkHolderRef = WeakReference(sdkHolder)

    /**
     * When the controller is gone nothing is launched and receiver is never called.
     */
    override fun queryItems(itemId: Array<String>?, receiver: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { AlbumBundleLoader(holder, receiver, itemId, this@AdvanceApiImpl).load() }
        }
    }

    override fun prefetch(receiver: ResultReceiver?) {
        // The tracking event is sent before the context lookup, so it is recorded even when no
        // context can be obtained.
        TraceManager2.EventBuilder().apply {
            metaId = 53827
            serviceId = "others"
            send()
        }
        val sdkContext = getSdkContext() ?: return
        val accountManager = sdkContext.deviceInfo
        // The task runs later on the work handler's thread, while the key removal below runs
        // immediately and does not wait for it.
        accountManager.workHandler.post(LogoutTask(accountManager, receiver))
        sdkContext.mmkv.removeValueForKey("xm_sound_patch_day_limit")
    }

    override fun authorize(uid: String?, sig: String?, receiver: ResultReceiver?) {
        getSdkContext()?.run {
            // uid and sig are passed through as given, including null, together with the session
            // config the task needs to make its request.
            deviceInfo.workHandler.post(TokenFetchTask(deviceInfo, sessionConfig, uid, sig, receiver))
        }
    }

    override fun queryOrder(payType: Int, albumId: String?, receiver: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { FetchVipEquityAction(payType, receiver, this@AdvanceApiImpl, holder, albumId).run() }
        }
    }

    /**
     * The controller scope, not the binder thread, carries out the login; unlike most methods, the
     * handler is passed directly as the coroutine block.
     */
    override fun requestAuth(refreshToken: String, uid: String, callback: ResultReceiver) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = LoginRequestHandler(holder, callback, refreshToken, uid))
        }
    }

    override fun refreshSession(callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53826
            serviceId = "others"
            send()
        }

        getSdkContext()?.run {
            // Fails fast with code -3 for a logged-out account, so the profile request is only
            // enqueued when logged in.
            if (!deviceInfo.isLoggedIn()) {
                callback?.sendError(errorBundle(-3, "未登录"))
                return
            }
            // enqueue runs the profile call asynchronously, with ProfileCallback receiving its
            // outcome.
            with(sessionConfig.api.getProfile()) {
                enqueue(ProfileCallback(callback))
            }
        }
    }

    /**
     * Replaces the session's custom parameters with a cleaned copy of params instead of merging:
     * keys are trimmed, and entries with a blank key or a null value are dropped. For example {" a
     * ":"1", " ":"2"} becomes {"a":"1"}, and a null params stores an empty map. Returns false only
     * when no context can be obtained.
     */
    override fun validateParams(params: Map<String, String>?): Boolean {
        val sdkContext = getSdkContext() ?: return false

        val fp = HashMap<String, String>()
        params?.forEach { (k, v) ->
            val key = k?.toString()?.trim()
            val value = v?.toString()
            if (!(key.isNullOrBlank() || value == null)) fp[key] = value
        }

        sdkContext.sessionConfig.customParams = fp
        return true
    }

    /**
     * False when no context can be obtained.
     */
    override fun getUserAgreementSigned(): Boolean =
        getSdkContext()?.isUserAgreementAccepted() ?: false

    override fun getUserInfo(callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53824
            serviceId = "others"
            send()
        }

        getSdkContext()?.run {
            // If the context cannot be obtained the task is never posted and callback hears
            // nothing.
            deviceInfo?.let {
                val task = QrCodeTask(it, callback)
                deviceInfo.workHandler.post(task)
            }
        }
    }

    /**
     * 是否已登录
     */
    override fun isLogin(): Boolean =
        getSdkContext()?.run { deviceInfo?.isLoggedIn() } ?: false

    /**
     * Returns true whenever a context is obtained and false otherwise. Reading
     * agreementHandleLazy.value initializes it on first use; when it is true the user agreement is
     * marked signed and the session callback is asked to refresh.
     */
    override fun isVip(): Boolean {
        val sdkContext = getSdkContext() ?: return false
        return with(sdkContext) {
            if (agreementHandleLazy.value) {
                userAgreementSigned = true
                mediaSessionHost.sessionCallback.requestRefresh()
            }
            true
        }
    }

    override fun getPlayList(callback: ResultReceiver?) {
        XSDKLog.i("AdvanceApiImpl", "getUserSwitch")
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { GetUserSwitchAction(holder, callback).run() }
        }
    }

    override fun getAlbumDetail(itemId: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { ItemIdRequestLambda(callback, this@AdvanceApiImpl, holder, itemId)() }
        }
    }

    /**
     * Returns the uid and both tokens only when all three are non-blank, otherwise null. For
     * example, a token with uid and access token set but an empty refresh token yields null.
     */
    override fun getConfig(): Map<String, String>? {
        val sdkContext = getSdkContext()
        val accountManager = sdkContext?.deviceInfo
        val userId = accountManager?.token?.uid
        val tokenSnapshot = accountManager?.token
        val accessToken = tokenSnapshot?.accessToken
        val refreshToken = tokenSnapshot?.refreshToken

        return if (userId.isNullOrBlank() || accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
            null
        } else {
            mutableMapOf<String, String>(
                "uid" to userId,
                "access_token" to accessToken,
                "refresh_token" to refreshToken
            )
        }
    }

    fun batchQuery(itemIds: Array<String>?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { TrackIdsRequestLambda(holder, callback, itemIds, this@AdvanceApiImpl)() }
        }
    }

    override fun setAutoRenew(itemId: String?, subscribe: Boolean, callback: ResultReceiver?) {
        XSDKLog.i("AdvanceApiImpl", "setSubscribe:$itemId, $subscribe")
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch {
                // The action receives the launched coroutine's own scope as its first argument,
                // and a null itemId becomes an empty string.
                SubscribeMediaAction(
                    this,
                    holder,
                    callback,
                    itemId ?: "",
                    this@AdvanceApiImpl,
                    subscribe
                )
            }
        }
    }

    fun queryItemStatus(itemId: String?, callback: ResultReceiver?) {
        // As in requestAuth, SendResultLambda is itself the coroutine block.
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = SendResultLambda(holder, callback, itemId, this@AdvanceApiImpl))
        }
    }

    fun collectItem(itemId: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { ItemIdRequestLambda(callback, this@AdvanceApiImpl, holder, itemId)() }
        }
    }

    override fun setFavorite(itemId: String?, like: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { PresaleInfoLoader(holder, callback, this@AdvanceApiImpl, itemId, like).load() }
        }
    }

    override fun resetSubscribe(bodyJson: String?, callback: ResultReceiver?) {
        // Parsed on the binder thread before launching: a null body, a missing albumId or a
        // non-numeric value all become 0, e.g. an albumId of "abc" yields 0L.
        sdkHolderRef.get()?.let { holder ->
            val albumId = Uri.parse(bodyJson ?: "").albumId?.toLongOrNull() ?: 0L
            holder.scope.launch { RemoteRequestTask(holder, callback, albumId, this@AdvanceApiImpl).run() }
        }
    }

    override fun getUserProfile(callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { loginGatedRequest(holder, callback, this@AdvanceApiImpl) }
        }
    }

    override fun loginByThird(thirdName: String?, authorizationCode: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { AccountCommandDispatcher(holder, callback, thirdName ?: "", authorizationCode)() }
        }
    }

    override fun bindThirdAccount(thirdName: String?, authorizationCode: String?, callback: ResultReceiver?) {
        // Unlike loginByThird, both a null thirdName and a null authorizationCode become empty
        // strings here.
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { RemoteCommandTask(holder, callback, thirdName ?: "", authorizationCode ?: "").run() }
        }
    }

    override fun unbindThirdAccount(thirdName: String?, openID: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { ResultReceiverCommand(holder, callback, thirdName ?: "", openID ?: "").run() }
        }
    }

    override fun getUserAgreement(callback: ResultReceiver?) {
        // Differs from getPrivacyAgreement only in passing 1 instead of 2 to
        // OnlineAgreementFetchTask.
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { OnlineAgreementFetchTask(holder, callback, 1).run() }
        }
    }

    override fun getPrivacyAgreement(callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { OnlineAgreementFetchTask(holder, callback, 2).run() }
        }
    }

    override fun getPersonalRadioQuestionnaire(callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { RadioQuestionnaireRequestLambda(holder, callback)() }
        }
    }

    override fun addPersonalRadioAnswerSheet(body: PersonalRadioAnswerSheet?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { sendPersonalRadioAnswer(holder, callback, body, this@AdvanceApiImpl) }
        }
    }

    override fun getPersonalRadioAnswerSheet(questionnaireId: Long, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { PersonalRadioRequest(holder, callback, questionnaireId)() }
        }
    }

    override fun setRange(offset: Int, limit: Int, callback: ResultReceiver?) {
        // offset and limit are passed through unchecked, so negative values reach the action as
        // is.
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { GetPagedListAction(holder, callback, offset, limit).run() }
        }
    }

    override fun setDebugMode(debug: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { claimRewards(holder, callback, debug) }
        }
    }

    /**
     * Builds a signed payment page URL, or returns "" when no context can be obtained. The order
     * number, the signed common parameters and the access token are gathered in a sorted map,
     * signed, then appended as query parameters followed by sig. Because the map is sorted,
     * access_token is appended before xima_order_no.
     */
    fun buildPaymentUrl(outOrderNo: String?): String {
        TraceManager2.EventBuilder().apply {
            metaId = 53830
            serviceId = "others"
            putProperty("ximaOrderNo", outOrderNo)
            send()
        }
        val sdkContext = getSdkContext() ?: return ""
        // Values in this map may be null, which is why it is cast to a String map before signing.
        val params = sortedMapOf("xima_order_no" to outOrderNo)
        val customParams = sdkContext.sessionConfig.customParams
        val deviceInfo = sdkContext.deviceInfo
        params.putAll(app.common.buildSignedParams(deviceInfo, customParams))
        // Set after putAll so it replaces any access_token the common parameters contained; with
        // no token the value stored is null.
        params["access_token"] = deviceInfo.token?.accessToken
        @Suppress("UNCHECKED_CAST")
        val signParam: String = OAuthSignInterceptor(AppSecretSupplier(deviceInfo)).computeSignature(params as java.util.SortedMap<String, String>) ?: ""
        val urlBuilder = Uri.parse(buildString {
            append("https://m.audiovendor.example")
            append("/iot/vehicle-app/api/v2/pay/goto-make-payment.html")
        }).buildUpon()

        // sig is appended after the loop and is not part of the map that was signed.
        for (entry in params.entries) {
            urlBuilder.appendQueryParameter(entry.key, entry.value)
        }
        urlBuilder.appendQueryParameter("sig", signParam)
        return urlBuilder.build().toString()
    }

    fun queryPayResult(outOrderNo: String?, callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53831
            serviceId = "others"
            putProperty("ximaOrderNo", outOrderNo)
            send()
        }

        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { PaymentQuery(holder, callback, outOrderNo).run() }
        }
    }

    override fun setAutoPlay(isAuto: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { SetAutoPayAction(holder, callback, isAuto).run() }
        }
    }

    override fun setNotification(isOn: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { RemoteRequestCommand(holder, callback, isOn, this@AdvanceApiImpl).invoke() }
        }
    }

    /**
     * 是否支持自动续费
     */
    fun setSupportAutoRenew(isSupport: Boolean, callback: ResultReceiver?) {
        // Unlike the other methods this uses StatsLogger, recording isSupport as the string "true"
        // or "false".
        StatsLogger.createEvent(53829, "others").apply {
            putProperty("supportAutoRenew", isSupport.toString())
            send()
        }
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { SetSupportAutoRenewAction(holder, callback, isSupport).run() }
        }
    }

    override fun queryProfile(callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch { AiExtensionQuery(holder, callback, this@AdvanceApiImpl).run() }
        }
    }

    override fun getToken(qrID: String, callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53825
            serviceId = "others"
            putProperty("qrID", qrID)
            send()
        }

        getSdkContext()?.run {
            // Inside apply, workHandler resolves to deviceInfo's handler, so the poll task runs on
            // that handler's thread.
            deviceInfo.apply {
                val task = QrLoginPollTask(deviceInfo, sessionConfig, qrID, callback)
                workHandler.post(task)
            }
        }
    }

    fun getItemDetail(serial: String?, callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53828
            serviceId = "others"
            // The serial is recorded under the itemId property and passed to AlbumPriceQuery as
            // the item to price.
            putProperty("itemId", serial)
            send()
        }

        val sessionHolder = sdkHolderRef.get()
        if (sessionHolder != null) {
            sessionHolder.scope.launch { AlbumPriceQuery(callback, this@AdvanceApiImpl, sessionHolder, serial).run() }
        }
    }

    /**
     * Maps any negative value to null and keeps zero and positives, e.g. -1 gives null and 0 gives
     * 0.
     */
    private fun toNonNegativeInteger(value: Int) = if (value < 0) null else value

    // 阻塞获取 SdkContext
    fun getSdkContext(): SdkContext? {
        // Returns null at once if the controller is gone; otherwise the calling thread waits until
        // TimeoutAwaitJob yields a result from the connection deferred. Dispatchers.Unconfined
        // starts that wait on the caller's thread with no thread switch.
        val deferred = sdkHolderRef.get()?.connectionDeferred ?: return null
        return runBlocking(Dispatchers.Unconfined) { TimeoutAwaitJob(deferred).run() }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    internal fun successPair(): Pair<Boolean, Bundle> {
        // The success bundle carries no data.
        return Pair(true, successBundle(null))
    }

    internal fun errorPair(code: Int, message: String) =
        failurePair(errorBundle(code, message))

    internal fun prepareOrderPair(sdkContext: SdkContext, priceType: Int, themeId: String?): Pair<Boolean, Bundle> {
        val payApi = sdkContext.sessionConfig.payApi
        // execute runs the request synchronously, so this blocks the calling thread until the
        // response arrives.
        val response = payApi.prepareOrder(priceType, themeId).execute()
        val info = response.body() as PrepareOrderInfo?
        info?.fillCashier(sdkContext)
        info?.priceType = priceType
        info?.payContent = themeId
        return response.toPair()
    }
}
