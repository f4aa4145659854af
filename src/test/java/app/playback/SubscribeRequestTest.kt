package app.playback

import android.content.Context
import android.os.Looper
import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import com.ximalaya.pubsubsdk.model.RtcLoginInfo
import com.ximalaya.pubsubsdk.model.SubModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A subscribe as DeviceRoutingProtocol starts it, on a client whose link is marked connected but
 * whose channel has no socket: the request goes out through AppScopeHolder.request and the
 * channel's failure reaches the listener, and nothing is recorded as subscribed.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribeRequestTest {

    @Test
    fun subscribeWithoutSocketReportsTheSendFailure() {
        val context: Context = RuntimeEnvironment.getApplication()
        val client = PubSubClient()
        client.loginInfo = RtcLoginInfo(context, 1, "1.0", 1, "device", 2L, "nick", "token", null, null)
        client.connection = ImChannel(context, "IM_Pub_Sub_Connection").apply { channel = ConnectionChannel(name) }
        client.connStatus = PubSubConnStatus.CONNECTED
        var failure: Pair<Int, String?>? = null
        val listener = object : SubscribeListener {
            override fun onSubscribeSuccess() {}
            override fun onSubscribeFail(errCode: Int, errMsg: String?) { failure = errCode to errMsg }
            override fun onReceiveChannelMessage(topic: String, channel: String, messageName: String, content: ByteArray) {}
        }
        val model = SubModel("cross_flow_client_topic", "channel.cross_flow_1")
        client.scope.launch { SubscribeModelAction(client, model, listener) }
        repeat(500) {
            if (failure == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertEquals(10001 to ErrorMessages.messageFor(10001), failure)
        assertEquals(null, client.subscriptions[model])
    }
}
