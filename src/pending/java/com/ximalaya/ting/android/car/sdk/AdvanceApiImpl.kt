package com.ximalaya.ting.android.car.sdk

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import androidx.media3.exoplayer.video.l_2
import com.ximalaya.ting.android.car.sdk.request.bean.PrepareOrderInfo
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import commonparams.InitLock
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.playback.AiExtensionQuery
import app.playback.AlbumBundleLoader
import app.playback.AlbumPriceQuery
import app.playback.ClaimRewardsCoroutine
import app.playback.CollectItemAction
import app.playback.FetchVipEquityAction
import app.playback.GetPagedListAction
import app.playback.GetUserSwitchAction
import app.playback.ItemIdRequestLambda
import app.playback.LoginRequestHandler
import app.playback.MediaSessionController
import app.playback.PaymentQuery
import app.playback.PresaleInfoLoader
import app.playback.QrLoginPollTask
import app.playback.RemoteRequestCommand
import app.playback.ResultPairs
import sdkcore.SdkContext
import app.playback.SendResultLambda
import app.playback.SetAutoPayAction
import app.playback.SetSupportAutoRenewAction
import app.playback.StatsLogger
import app.playback.SubscribeMediaAction
import app.playback.TimeoutAwaitJob
import app.playback.TokenFetchTask
import app.playback.TrackIdsRequestLambda
import signing.SignUtil
import app.trace.TraceManager2

class AdvanceApiImpl(val context: Context, sdkHolder: MediaSessionController) : IXmCarAdvanceAPI.Stub() {

    init {
        attachInterface(this, "com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI")
    }

    private val sdkHolderRef = WeakReference(sdkHolder)

    override fun queryItems(itemId: Array<String>?, receiver: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = AlbumBundleLoader(holder, null, receiver, itemId, this@AdvanceApiImpl))
        }
    }

    override fun prefetch(receiver: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53827
            serviceId = "others"
            send()
        }
        val sdkContext = getSdkContext() ?: return
        val accountManager = sdkContext.deviceInfo
        accountManager.workHandler.post(l_2(8, accountManager, receiver))
        sdkContext.getKvStore().removeValueForKey("xm_sound_patch_day_limit")
    }

    override fun authorize(uid: String?, sig: String?, receiver: ResultReceiver?) {
        getSdkContext()?.run {
            deviceInfo.workHandler.post(TokenFetchTask(deviceInfo, sessionConfig, uid, sig, receiver))
        }
    }

    override fun queryOrder(payType: Int, albumId: String?, receiver: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = FetchVipEquityAction(payType, receiver, this@AdvanceApiImpl, holder, albumId, null))
        }
    }

    override fun requestAuth(refreshToken: String, uid: String, callback: ResultReceiver) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = LoginRequestHandler(holder, null, callback, refreshToken, uid))
        }
    }

    override fun refreshSession(callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53826
            serviceId = "others"
            send()
        }

        getSdkContext()?.run {
            if (!deviceInfo.isLoggedIn()) {
                callback?.sendError(errorBundle(-3, "未登录"))
                return
            }
            with(sessionConfig.accountApi.refreshRequest()) {
                enqueue(com.facebook.react.devsupport.j_2(callback))
            }
        }
    }

    override fun validateParams(params: Map<String, String>?): Boolean {
        val sdkContext = getSdkContext() ?: return false

        val fp = HashMap<String, String>()
        params?.forEach { (k, v) ->
            val key = k?.toString()?.trim()
            val value = v?.toString()
            if (!(key.isNullOrBlank() || value == null)) fp[key] = value
        }

        sdkContext.sessionConfig.settings.customParams = fp
        return true
    }

    override fun getUserAgreementSigned(): Boolean =
        getSdkContext()?.isUserAgreementSigned() ?: false

    override fun getUserInfo(callback: ResultReceiver?) {
        TraceManager2.EventBuilder().apply {
            metaId = 53824
            serviceId = "others"
            send()
        }

        getSdkContext()?.run {
            deviceInfo?.let {
                val task = androidx.media3.exoplayer.audio.c(14, it, callback)
                deviceInfo.workHandler.post(task)
            }
        }
    }

    /**
     * 是否已登录
     */
    override fun isLogin(): Boolean =
        getSdkContext()?.run { deviceInfo?.isLoggedIn() } ?: false

    override fun isVip(): Boolean {
        val sdkContext = getSdkContext() ?: return false
        return with(sdkContext) {
            if (hasUserAgreement.value) {
                hasInsuredUser = true
                mediaSessionHost.playbackSession.notifySessionInfoChanged()
            }
            true
        }
    }

    override fun getPlayList(callback: ResultReceiver?) {
        XSDKLog.i("AdvanceApiImpl", "getUserSwitch")
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = GetUserSwitchAction(holder, null, callback))
        }
    }

    override fun getAlbumDetail(itemId: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = ItemIdRequestLambda(callback, this@AdvanceApiImpl, holder, itemId, null))
        }
    }

    override fun getConfig(): Map<String, String>? {
        val sdkContext = getSdkContext()
        val accountManager = sdkContext?.deviceInfo
        val userId = accountManager?.getUid2()
        val tokenSnapshot = accountManager?.token
        val accessToken = tokenSnapshot?.accessToken
        val refreshToken = tokenSnapshot?.refreshToken

        return if (userId.isNullOrBlank() || accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
            null
        } else {
            mutableMapOf(
                "uid" to userId,
                "access_token" to accessToken,
                "refresh_token" to refreshToken
            )
        }
    }

    fun batchQuery(itemIds: Array<String>?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = TrackIdsRequestLambda(holder, null, callback, itemIds, this@AdvanceApiImpl))
        }
    }

    override fun setAutoRenew(itemId: String?, subscribe: Boolean, callback: ResultReceiver?) {
        XSDKLog.i("AdvanceApiImpl", "setSubscribe:$itemId, $subscribe")
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(
                block = SubscribeMediaAction(
                    holder,
                    null,
                    callback,
                    itemId,
                    this@AdvanceApiImpl,
                    subscribe
                )
            )
        }
    }

    fun queryItemStatus(itemId: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = SendResultLambda(callback, this@AdvanceApiImpl, holder, itemId, null))
        }
    }

    fun collectItem(itemId: String?, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = CollectItemAction(callback, this@AdvanceApiImpl, holder, itemId, null))
        }
    }

    override fun setFavorite(itemId: String?, like: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = PresaleInfoLoader(holder, null, callback, itemId, this@AdvanceApiImpl, like))
        }
    }

    override fun setRange(offset: Int, limit: Int, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = GetPagedListAction(holder, null, callback, offset, limit))
        }
    }

    override fun setDebugMode(debug: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = ClaimRewardsCoroutine(holder, null, callback, debug))
        }
    }

    fun buildPaymentUrl(outOrderNo: String?): String {
        TraceManager2.EventBuilder().apply {
            metaId = 53830
            serviceId = "others"
            putProperty("ximaOrderNo", outOrderNo)
            send()
        }
        val sdkContext = getSdkContext() ?: return ""
        val params = sortedMapOf("xima_order_no" to outOrderNo)
        val settings = sdkContext.sessionConfig.settings
        val customParams = settings.customParams
        val deviceInfo = sdkContext.deviceInfo
        params.putAll(InitLock.buildCommonParams(deviceInfo, customParams, sdkContext.accountInfo))
        params["access_token"] = deviceInfo.currentAccessToken()
        val signParam: String = SignUtil.sign(deviceInfo, params)
        val urlBuilder = Uri.parse(buildString {
            append("https://m.audiovendor.example")
            append("/iot/vehicle-app/api/v2/pay/goto-make-payment.html")
        }).buildUpon()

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
            holder.scope.launch(block = PaymentQuery(holder, null, callback, outOrderNo))
        }
    }

    override fun setAutoPlay(isAuto: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = SetAutoPayAction(holder, null, callback, isAuto))
        }
    }

    override fun setNotification(isOn: Boolean, callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = RemoteRequestCommand(holder, null, callback, isOn, this@AdvanceApiImpl))
        }
    }

    /**
     * 是否支持自动续费
     */
    fun setSupportAutoRenew(isSupport: Boolean, callback: ResultReceiver?) {
        StatsLogger.createEvent(53829, "others").apply {
            putProperty("supportAutoRenew", isSupport.toString())
            send()
        }
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = SetSupportAutoRenewAction(holder, null, callback, isSupport))
        }
    }

    override fun queryProfile(callback: ResultReceiver?) {
        sdkHolderRef.get()?.let { holder ->
            holder.scope.launch(block = AiExtensionQuery(holder, null, callback, this@AdvanceApiImpl))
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
            putProperty("itemId", serial)
            send()
        }

        val sessionHolder = sdkHolderRef.get()
        if (sessionHolder != null) {
            sessionHolder.scope.launch(block = AlbumPriceQuery(callback, this@AdvanceApiImpl, sessionHolder, serial, null))
        }
    }

    private fun toNonNegativeInteger(value: Int) = if (value < 0) null else value

    // 阻塞获取 SdkContext
    fun getSdkContext(): SdkContext? {
        val deferred = sdkHolderRef.get()?.connectionDeferred ?: return null
        return runBlocking(Dispatchers.Unconfined, TimeoutAwaitJob(deferred, null))
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    private fun successPair(): Pair<Boolean, Bundle?> {
        return Pair(true, successBundle(null))
    }

    private fun errorPair(code: Int, message: String?) =
        ResultPairs.failurePair(errorBundle(code, message))

    private fun prepareOrderPair(sdkContext: SdkContext, priceType: Int, themeId: String?): Pair<Boolean, Bundle?> {
        val payApi = sdkContext.sessionConfig.payApi
        val response = payApi.prepareOrder(priceType, themeId).execute()
        val info = response.body() as PrepareOrderInfo?
        info?.fillCashier(sdkContext)
        info?.setPriceType(priceType)
        info?.setPayContent(themeId)
        return response.toPair()
    }
}
