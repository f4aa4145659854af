/*
 * Subscribes a listener to a pub/sub topic and channel and answers through callbacks run on the
 * main context. If the model already has listeners, this callback is added and reported as
 * successful without a request. Otherwise the topic, channel and login info are checked, and then
 * a signed StartSubscribeReq is sent over the client's connection. The callback joins the model's
 * listener list only after a zero response code.
 */
package app.playback

import XMC.PubSub.Interface.StartSubscribeReq
import XMC.PubSub.Interface.StartSubscribeRsp
import XMC.PubSub.Model.StartSubscribeModel
import android.text.TextUtils
import com.ximalaya.pubsubsdk.model.SubModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SubscribeModelAction(receiver: PubSubClient, model: SubModel, callback: SubscribeListener) {
    receiver.logEvent("subscribe:model=$model")
    if (PubSubClient.canConnect(receiver)) {
        PubSubClient.withMainContext(receiver) { SubscribeNotConnectedNotifier(callback).run() }
        return
    }
    // A non-empty listener list for this model skips the network request.
    val modelSubscriptions = receiver.subscriptions[model]
    if ((modelSubscriptions?.size ?: 0) > 0) {
        receiver.apply {
            val listeners = subscriptions.getOrPut(model, ::ArrayList)
            // The contains check keeps a callback from being added twice.
            if (!listeners.contains(callback)) {
                listeners.add(callback)
            }
        }
        PubSubClient.withMainContext(receiver) { SubscribeSuccessLambda(callback)() }
        receiver.logEvent("重复订阅，直接回调成功:model=$model")
        return
    } else {
        if (TextUtils.isEmpty(model.topic)) {
            PubSubClient.withMainContext(receiver, TopicEmptyFailLambda(callback))
            return
        }
        if (TextUtils.isEmpty(model.channel)) {
            PubSubClient.withMainContext(receiver, ChannelEmptyFailLambda(callback))
            return
        }
        // Unlike the other failure paths, this one switches to Dispatchers.Main directly.
        if (receiver.loginInfo == null) {
            withContext(Dispatchers.Main) {
                SubscribeLoginMissingNotifier(callback).run()
            }
            return
        }
        // The same timestamp goes into both the signature and the request.
        val ts = System.currentTimeMillis()
        val subModel = StartSubscribeModel.Builder().topic(model.topic).channel(model.channel)
            .auth_sign(AuthSigner.sign(receiver.loginInfo!!.appId, receiver.loginInfo!!.userId, receiver.loginInfo!!.deviceId, model.topic, model.channel, ts))
            .build()
        val startSubscribeReq = StartSubscribeReq.Builder().subscribe(subModel).ts(ts).build()
        // The request carries the message's class name and its encoded bytes
        val requestResult = AppScopeHolder.request(receiver.connection!!, DecodeRequest(startSubscribeReq.javaClass.name, startSubscribeReq.encode()))
        // Any result other than a successful StartSubscribeRsp, such as a failed or differently
        // typed result, goes to the result-failure notifier.
        if (requestResult is SuccessResult<*> && requestResult.value is StartSubscribeRsp) {
            val rsp = requestResult.value as StartSubscribeRsp
            if (rsp.code == 0) {
                receiver.apply {
                    val listeners = subscriptions.getOrPut(model, ::ArrayList)
                    if (!listeners.contains(callback)) {
                        listeners.add(callback)
                    }
                }
                PubSubClient.withMainContext(receiver) { SubscribeSuccessLambda(callback)() }
            } else {
                // A non-zero code passes the response to the callback and leaves the listener list
                // unchanged.
                PubSubClient.withMainContext(receiver) { SubscribeRspFailNotifier(callback, rsp).run() }
            }
        } else {
            PubSubClient.withMainContext(receiver) { SubscribeResultFailNotifier(callback, requestResult)(this) }
        }
    }
}
