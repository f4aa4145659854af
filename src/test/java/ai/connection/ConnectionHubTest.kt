/*
 * Exercises ConnectionHub's text channel against a local AgentSocketServer, plus one text query
 * through the SDK's AI extension. Each socket test sets the "xmsdk.agent" system property to the
 * URL under test and opens the channel through its handler. It then watches the channel through
 * one listener: connect and error each count down a latch, and every text message is queued. setUp
 * gives each test a fresh server on a free port and a hub built from a TEST-environment config.
 * tearDown clears the static SessionHolder.hub and ConnectionHub.lastMessageId, so one test's
 * tracking cannot drop directives in the next.
 */
package ai.connection

import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ximalaya.aiagentconnect.sdk.connection.config.XiaoYaConnectionConfig
import com.ximalaya.aiagentconnect.sdk.connection.protocol.Event
import com.ximalaya.aiagentconnect.sdk.connection.protocol.Payload
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.ai_extension.AIApi
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.DirectivePacket
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Noop
import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AgentSocketServer

/**
 * The agent's text channel against the stand-in agent socket server, on the channel's own thread; and a
 * text query through the SDK's AI extension, whose playlist directive plays what it names.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionHubTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private lateinit var server: AgentSocketServer
    private lateinit var hub: ConnectionHub
    /**
     * Each latch starts at one, so a single onConnected or onError releases it, and a count still
     * at 1 proves that callback never fired.
     */
    private val connected = CountDownLatch(1)
    private val failed = CountDownLatch(1)
    /**
     * Filled on the channel's thread and drained by timed polls on the test thread, so a test can
     * check both order and absence, where a null poll means nothing arrived.
     */
    private val messages = LinkedBlockingQueue<String>()

    /**
     * Registered in open both as the connection listener and as the message listener.
     */
    private val listener = object : ConnectionListener {
        override fun onConnected() = connected.countDown()
        override fun onError() = failed.countDown()
        override fun onTextMessage(message: String) { messages.add(message) }
    }

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, read back through server.port(), so tests never
        // share one.
        server = AgentSocketServer(0)
        hub = ConnectionHub(
            XiaoYaConnectionConfig("p", "s", "sn", osVersion = "35", appVersion = "1", workDirPath = "",
                env = XiaoYaConnectionConfig.TEST, packageName = "test")
        )
    }

    @After
    fun tearDown() {
        // The safe calls skip this when the hub never created a text channel.
        hub.textChannel?.handler?.sendEmptyMessage(9)
        SessionHolder.hub = null
        ConnectionHub.lastMessageId = null
        System.clearProperty("xmsdk.agent")
        server.stop()
    }

    /**
     * Sets the URL before anything is posted to the channel, then returns at once; connecting is
     * asynchronous, so callers wait on connected or failed.
     */
    private fun open(url: String): SocketConnection {
        System.setProperty("xmsdk.agent", url)
        val channel = hub.textChannel!!
        channel.addListener(listener)
        channel.addMessageListener(listener)
        channel.handler.sendEmptyMessage(1)
        return channel
    }

    /**
     * An anonymous subclass of Event, with its namespace and name set for a text query; the
     * caller's dialogId comes back in the directive, as the first test checks.
     */
    private fun textQuery(dialog: String) = object : Event<Payload>() {}.apply {
        namespace = "Speech"; name = "TextQuery"; dialogId = dialog
    }

    /**
     * Wraps the event's Gson tree in JsonEvent before serialising it, and returns send's Boolean
     * so callers can assert the write was accepted.
     */
    private fun SocketConnection.sendEvent(event: Event<*>) =
        send(GsonBuilder().create().toJson(JsonEvent(Gson().toJsonTree(event))))

    @Test
    fun textChannelSendsEventAndReadsDirective() {
        val channel = open("ws://127.0.0.1:${server.port()}/agent/")
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        assertSame(null, hub.audioChannel) // the default channel mode is TEXT only

        val event = textQuery("dialog-1")
        assertTrue(channel.sendEvent(event))
        // The !! turns a ten-second silent timeout, where poll returns null, into a test failure.
        val reply = messages.poll(10, TimeUnit.SECONDS)!!
        // Decoded with the SDK's kotlinx serialization Json, whose payload for this reply is the
        // Noop object itself, hence assertSame.
        val directive = XJson.json.decodeFromString(DirectivePacket.serializer(), reply).directive!!
        assertEquals("dialog-1", directive.dialogId)
        assertEquals(event.messageId, directive.messageId)
        assertSame(Noop, directive.payload)

        // the ping sent on open is answered by a pong, which clears the miss count and is not passed on
        val deadline = System.currentTimeMillis() + 10_000
        // The pong is handled on the channel's thread, so missedPings is polled every 20 ms until
        // it reaches 0 or the deadline passes.
        while (channel.missedPings != 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(0, channel.missedPings)
        assertNull(messages.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun whileAMessageIsTrackedOtherDirectivesAreDropped() {
        val channel = open("ws://127.0.0.1:${server.port()}/agent/")
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        val stale = textQuery("dialog-1")
        val tracked = textQuery("dialog-2")
        // With a hub registered and lastMessageId set to the tracked event's id, the channel
        // passes on only the directive whose messageId matches.
        SessionHolder.hub = hub
        ConnectionHub.lastMessageId = tracked.messageId

        // The stale event goes first, so its reply would be at the head of the queue had it not
        // been dropped.
        channel.sendEvent(stale)
        channel.sendEvent(tracked)
        val reply = XJson.json.decodeFromString(DirectivePacket.serializer(), messages.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(tracked.messageId, reply.directive!!.messageId)
        // A 300 ms quiet window shows the stale reply never arrives later either.
        assertNull(messages.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun refusedConnectionReportsErrorAndBacksOff() {
        // Binding and at once closing a socket yields a port nothing listens on, so the connect is
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        val channel = open("ws://127.0.0.1:$port/agent/")
        assertTrue(failed.await(10, TimeUnit.SECONDS))
        assertEquals(1L, connected.count) // never connected
        // the retry in flight used 200 ms; the next one waits twice as long
        assertTrue(channel.backoff.delayMs >= 400L)
        // With no connection, send reports false rather than throwing.
        assertTrue(!channel.send("{}"))
    }

    @Test
    fun aTextQueryNamingAnAlbumPlaysIt() = withSdkService(RuntimeEnvironment.getApplication(), routeControls = true) {
        System.setProperty("xmsdk.agent", "ws://127.0.0.1:${server.port()}/agent/")
        // the AI extension as NativeAIModule gets it: the advance API's queryProfile hands its binder
        val binder = awaitOnMain {
            CompletableDeferred<IBinder>().also { answer ->
                CarSDK.instance.mediaAdvanceApi!!.queryProfile(object : ResultReceiver(null) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle) { answer.complete(resultData.getBinder("xm_data")!!) }
                })
            }.await()
        }
        // the stand-in agent answers with a playlist directive that plays album 1001
        AIApi.AIApiStub.asInterface(binder).startTextQuery(null, null, "我想听三国故事", null)
        val player = PlayerService.instance
        // With no current media the empty string parses to a Uri whose albumId cannot be "1001",
        // so waiting simply continues.
        waitIdling("album 1001 plays") { Uri.parse(player.getCurrentMediaId() ?: "").albumId == "1001" && player.isPlaying() }
        // PlayerService.instance outlives this test, so it is paused before the service block
        // ends.
        player.pause()
    }
}
