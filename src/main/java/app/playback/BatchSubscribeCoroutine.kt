/*
 * Subscribes one listener to several topic/channel pairs in a single request. It checks the
 * connection, builds a signed StartSubscribeModel for each SubModel, and sends one
 * BatchSubscribeReq over the manager's connection. On a zero response code it records the listener
 * for every model in manager.subscriptions. Each outcome is reported to the callback on the main
 * thread, and with no callback the request is still sent but nothing is recorded.
 */
package app.playback

import XMC.PubSub.Interface.BatchSubscribeReq
import XMC.PubSub.Interface.BatchSubscribeRsp
import XMC.PubSub.Model.StartSubscribeModel
import com.ximalaya.pubsubsdk.http.RequestResult
import com.ximalaya.pubsubsdk.model.SubModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatchSubscribeCoroutine(
    private val manager: PubSubClient,
    private val models: List<SubModel>,
    private val callback: SubscribeListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.logEvent("batchSubscribe:models=$models")
        if (PubSubClient.canConnect(manager)) {
            callback?.let { cb ->
                PubSubClient.withMainContext(
                    manager,
                    { ConnectFailNotifier(cb).notifyFailure() }
                )
            }
            return
        }
        val subModels = mutableListOf<StartSubscribeModel>()
        // One timestamp is shared by every signature and by the request, so all signatures are
        // made against the same ts value that the request carries.
        val ts = System.currentTimeMillis()
        val l = callback
        models.forEach {
            if (it.topic.isNullOrEmpty()) {
                l?.let { listener ->
                    PubSubClient.withMainContext(
                        manager,
                        { EmptyTopicFailLambda(listener)() }
                    )
                }
                // forEach is inline, so this return leaves invoke itself. A single model with an
                // empty topic aborts the whole batch before any request is sent.
                return
            }
            if (it.channel.isNullOrEmpty()) {
                l?.let { listener ->
                    PubSubClient.withMainContext(
                        manager,
                        ChannelEmptyFailure(listener)
                    )
                }
                return
            }
            // Login info is read for each model. Without it no signature can be made, so the batch
            // stops.
            val loginInfo = manager.loginInfo
            if (loginInfo == null) {
                l?.let {
                    withContext(Dispatchers.Main) { SubscribeLoginMissingNotifier(it).run() }
                }
                return
            }
            val authSign = AuthSigner.sign(
                loginInfo.appId, loginInfo.userId, loginInfo.deviceId,
                it.topic, it.channel, ts
            )
            subModels.add(
                StartSubscribeModel.Builder().topic(it.topic).channel(it.channel)
                    .auth_sign(authSign).build()
            )
        }
        val req = BatchSubscribeReq.Builder()
            .subscribes(subModels).ts(ts).build()
        val res: RequestResult<*> =
            AppScopeHolder.request(
                manager.connection!!,
                DecodeRequest(req.javaClass.name, req.encode())
            )
        l?.let {
            // Only a SuccessResult carrying a BatchSubscribeRsp counts as a reply. Any other
            // result goes to the failure notifier below.
            if (res is SuccessResult<*> && res.value is BatchSubscribeRsp) {
                val rsp = res.value as BatchSubscribeRsp
                // A missing code counts as a failure, as does any non-zero code.
                if (rsp.code == null || rsp.code != 0) {
                    PubSubClient.withMainContext(
                        manager,
                        { BatchSubscribeFailNotifier(it, rsp).notifyFail() }
                    )
                    return
                }
                // Each requested model gets the listener at most once, and its list is created on
                // first use. Repeated subscribes therefore don't duplicate callbacks.
                models.forEach { subModel ->
                    val set =
                        manager.subscriptions.getOrPut(subModel) { mutableListOf<SubscribeListener>() }
                    if (!set.contains(it)) {
                        set.add(it)
                    }
                }
                PubSubClient.withMainContext(manager) { SubscribeSuccessLambda(it)() }
            } else {
                PubSubClient.withMainContext(manager) { SubscribeResultFailNotifier(it, res)(this) }
            }
        }
    }
}
