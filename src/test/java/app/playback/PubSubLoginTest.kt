package app.playback

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ximalaya.pubsubsdk.constants.ClientType
import com.ximalaya.pubsubsdk.model.RtcLoginInfo
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.LoginCallback
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.Result
import com.ximalaya.ting.android.car.sdk.startStandInApi
import java.net.ServerSocket
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A pubsub login as DeviceRoutingProtocol starts it: the login request goes to the stand-in
 * ("xmsdk.api"), whose reply names the IM server's address; nothing listens there, so the
 * connect fails and the login listener hears the connect error (34, every address failed). The
 * login registers the client for network changes; its logout unregisters it.
 */
@RunWith(RobolectricTestRunner::class)
class PubSubLoginTest {

    @Test
    fun loginConnectsToTheNamedImHostAndFailsCleanly() {
        val server = startStandInApi()
        val imPort = ServerSocket(0).use { it.localPort }
        System.setProperty("pubsub.im.port", imPort.toString())
        val client = PubSubClient()
        val info = RtcLoginInfo(
            ApplicationProvider.getApplicationContext(), 1, "2.2.1.1", ClientType.CLIENT_TYPE_ANDROID.value,
            "device-1", 7, "car", "token", null, "", 60
        )
        val callback = LoginCallback()
        var result: Result? = null
        client.scope.launch { loginCoroutine(info, client, callback) }
        client.scope.launch { result = callback.firstOrNull() }
        repeat(1000) {
            if (result == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        server.stop()
        assertEquals(listOf("127.0.0.1:$imPort"), client.connection?.im?.config?.endpoints?.map { it.label() })
        // ProxyCallback hands the login listener the connect's code without its text.
        assertEquals(Result(false, 34, ""), result)
        // the login registered the network-change receiver and the reconnect listener; logout lets both go
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === client.receiver })
        assertTrue(client.reconnectListener in NetworkChangeReceiver.receivers)
        client.logout()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is NetworkChangeReceiver })
        assertFalse(client.reconnectListener in NetworkChangeReceiver.receivers)
    }
}
