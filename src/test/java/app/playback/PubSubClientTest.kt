/*
 * Checks the pubsub client from both ends. A send on a client with no connection is answered
 * through the ResultCallback, which is read as a flow: a coroutine awaits its first value while
 * the test thread pumps the main looper. A pushed message is traced by wiring an ImConnection, its
 * ImChannel and the client's messageListener by hand, then feeding a frame straight into the
 * channel.
 */
package app.playback

import android.os.Looper
import com.ximalaya.pubsubsdk.model.SubModel
import com.ximalaya.pubsubsdk.model.ChannelMessage
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.Result
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.ResultCallback
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device-routing side of the pubsub client: a packet sent without an established connection
 * is answered with 100003 on the main thread; a message pushed on the connection reaches the
 * subscriber of its topic and channel.
 */
@RunWith(RobolectricTestRunner::class)
class PubSubClientTest {

    @Test
    fun channelMessageWithoutConnectionFailsWithNotEstablished() {
        val client = PubSubClient()
        val callback = ResultCallback()
        val message = ChannelMessage("cross_flow_client_topic", "channel.cross_flow_1", "iovSendTransferMsgToCloud", "{}".toByteArray())
        var result: Result? = null
        client.scope.launch { client.sendChannelMessage(message, callback) }
        // Takes only the first value the callback emits; result stays null until that value
        // arrives.
        client.scope.launch { result = callback.firstOrNull() }
        // Up to 500 rounds with 10 ms sleeps bound the wait near 5 s; once result is set, the
        // remaining rounds do nothing.
        repeat(500) {
            if (result == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        // Result is compared by equality, so the success flag, the code and the message text must
        // all match.
        assertEquals(Result(false, 100003, "连接未建立"), result)
    }

    @Test
    fun pushedChannelMessageReachesItsSubscriber() {
        val context = RuntimeEnvironment.getApplication()
        val client = PubSubClient()
        val core = ImConnection(context, "IM_Pub_Sub_Connection", SocketOptions())
        val connection = ImChannel(context, "IM_Pub_Sub_Connection").also { it.im = core }
        core.channels.add(connection)
        // This listener links the channel's inbound messages to the client's subscriptions.
        connection.messageListeners.add(client.messageListener)
        val received = mutableListOf<String>()
        // Subscribers are kept per SubModel of topic and channel; the frame's attributes must name
        // this same pair for the message to be delivered.
        client.subscriptions[SubModel("cross_flow_client_topic", "channel.cross_flow_1")] = mutableListOf(object : SubscribeListener {
            override fun onSubscribeSuccess() {}
            override fun onSubscribeFail(errCode: Int, errMsg: String?) {}
            override fun onReceiveChannelMessage(topic: String, channel: String, messageName: String, content: ByteArray) {
                received += "$topic|$channel|$messageName|${String(content)}"
            }
        })
        connection.handleInboundPubSub(Frame().apply {
            type = 20
            messageName = "iovSendTransferMsgToCloud"
            contentData = "{\"action\":\"pong\"}".toByteArray()
            attributes = mutableMapOf("topic" to "cross_flow_client_topic".toByteArray(), "channel" to "channel.cross_flow_1".toByteArray())
        })
        // No looper is pumped after handleInboundPubSub, so delivery to the subscriber happens
        // within that call.
        assertEquals(listOf("cross_flow_client_topic|channel.cross_flow_1|iovSendTransferMsgToCloud|{\"action\":\"pong\"}"), received)
    }
}
