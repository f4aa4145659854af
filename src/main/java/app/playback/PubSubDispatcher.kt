/*
 * Sends one incoming frame to the message listeners of every channel in every registered
 * connection group. For each listener, a copy of the frame is either run as a signal message in a
 * coroutine on the client's scope, or routed by its UTF-8 topic and channel attributes to the
 * client's subscription listeners. A topic without a channel reaches all subscriptions of that
 * topic. A topic with a channel needs an exact subscription entry, otherwise the miss is reported
 * and dropped. All lists are CopyOnWriteArrayList, so dispatch walks a snapshot even while other
 * threads add or remove entries.
 */
package app.playback

import XMC.PubSub.Interface.SignalMessage
import android.text.TextUtils
import com.ximalaya.pubsubsdk.model.SubModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

class PubSubDispatcher {

    val topicListeners = CopyOnWriteArrayList<SubscribeListener>()
    val messageListeners = CopyOnWriteArrayList<MessageListener>()
    val pendingSubscribers = CopyOnWriteArrayList<ConnectionSocket>()
    val subscriptionHandlers = CopyOnWriteArrayList<Runnable>()
    val rawListeners = CopyOnWriteArrayList<RawMessageListener>()
    val ackListeners = CopyOnWriteArrayList<AckMessageListener>()
    val dispatchGroups = CopyOnWriteArrayList<ImConnection>()
    val unsubscribeListeners = CopyOnWriteArrayList<UnsubscribeListener>()
    val errorListeners = CopyOnWriteArrayList<ErrorListener>()

    fun dispatchMessage(frame: Frame) {
        dispatchGroups.forEach { group ->
            group.channels.forEach { handle ->
                val listeners = (handle as ImChannel).messageListeners
                if (!listeners.isNullOrEmpty()) {
                    // The copy is built once per channel and shared by all its listeners. It
                    // carries the same name, payload and attributes, with type set to 3.
                    val contentMsg = Frame().apply {
                        type = 3
                        messageName = frame.messageName
                        contentData = frame.contentData
                        attributes = frame.attributes
                    }
                    for (listener in listeners) {
                        val client = listener.client
                        if (contentMsg.messageName == SignalMessage::class.java.name) {
                            // signal messages are handled asynchronously on the client's scope
                            client.scope.launch { SignalMessageHandler(contentMsg.toDecodeRequest(), client).run() }
                            continue
                        }
                        // Attribute values must be byte arrays. A missing one leaves the value
                        // null, while a value of another type throws.
                        val topic = (contentMsg.attributes?.get("topic") as ByteArray?)?.let {
                            String(it, Charsets.UTF_8)
                        }
                        val channel = (contentMsg.attributes?.get("channel") as ByteArray?)?.let {
                            String(it, Charsets.UTF_8)
                        }
                        // A missing or empty topic skips only this listener; the loop goes on with
                        // the next one.
                        if (TextUtils.isEmpty(topic)) {
                            continue
                        }
                        // The log text reads "received subscription message" followed by topic and
                        // channel.
                        client.logEvent("收到订阅消息：$topic, $channel")
                        val subscriptions = client.subscriptions
                        if (TextUtils.isEmpty(channel)) {
                            // no channel: deliver to every subscription of the topic
                            subscriptions.filter { (subModel, _) -> subModel.topic == topic }
                                .forEach { (_, topicSubscribers) ->
                                    for (channelListener in topicSubscribers) {
                                        channelListener.onReceiveChannelMessage(
                                            topic!!, channel.orEmpty(), contentMsg.messageName, contentMsg.contentData
                                        )
                                    }
                                }
                            continue
                        }
                        // The topic is known to be non-empty here, and so is the channel, so both
                        // !! are satisfied. The lookup finds an entry only if the key type
                        // compares by topic and channel.
                        val channelListeners = subscriptions[SubModel(topic!!, channel!!)]
                        if (channelListeners == null) {
                            // The text says an unknown message arrived, likely because the
                            // subscribe-success response came after the message itself.
                            val errorMessage =
                                "收到未知的消息，可能由于订阅成功的rsp比msg还慢导致:topic=$topic, channel=$channel"
                            // report to XDCS through reflection when the framework is present
                            try {
                                val declaredMethod =
                                    Class.forName("com.ximalaya.ting.android.framework.manager.XDCSCollectUtil")
                                        .getDeclaredMethod("statErrorToXDCS", String::class.java, String::class.java)
                                // The method is static, so the receiver is null. If the class or
                                // method is absent, the exception is printed and the message is
                                // still dropped.
                                declaredMethod?.invoke(null, "PubSub", errorMessage)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            continue
                        }
                        for (channelListener in channelListeners) {
                            channelListener.onReceiveChannelMessage(
                                topic, channel, contentMsg.messageName, contentMsg.contentData
                            )
                        }
                    }
                }
            }
        }
    }

}
