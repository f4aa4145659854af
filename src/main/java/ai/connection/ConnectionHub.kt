/*
 * Creates the socket channels for one connection from the config and acts as their default message
 * listener. The constructor picks which text and audio SocketConnections to build, all sharing one
 * OkHttpClient. It registers itself for their messages unless the config is server-only, and
 * attaches an ErrorDetail to the text channel. ConnectionManager later adds its own listeners and
 * drives the channels through their handlers.
 */
package ai.connection

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ximalaya.aiagentconnect.sdk.connection.config.XiaoYaConnectionConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ConnectionHub(
    val config: XiaoYaConnectionConfig
) : ConnectionListener {

    private fun isOnlyServer(): Boolean {
        return config.onlyServer
    }

    /**
     * One client serves every channel, and its 30-second ping keeps idle WebSockets alive.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(30, TimeUnit.SECONDS)
        .build()

    val serverConfig = ServerConfig().apply {
        parser = MessageParser(1)
    }

    val singleton = ImSingleton(this)
    val httpCallbacks = mutableListOf<MutableMap<String, Any?>>()


    val gson = GsonBuilder().create();

    var textChannel: SocketConnection? = null
    var audioChannel: SocketConnection? = null

    var active = false

    init {
        val errorDetail = ErrorDetail(this)
        // Connect type 1 creates no channel at all. Otherwise, channelMode AUDIO or TEXT creates
        // only that channel, and any other value, including null, creates both.
        if (config.connectType?.toInt() == 1) {
            textChannel = null
        } else {

            if ("AUDIO" == config.channelMode) {
                audioChannel = SocketConnection("AUDIO", this, client)
            } else if ("TEXT" == config.channelMode) {
                textChannel = SocketConnection("TEXT", this, client)
            } else {
                textChannel = SocketConnection("TEXT", this, client)
                audioChannel = SocketConnection("AUDIO", this, client)
            }
        }
        if (!isOnlyServer()) {
            textChannel?.addMessageListener(this)
            audioChannel?.addMessageListener(this)
        }
        // Only the text channel gets the ErrorDetail listener, so an audio-only hub has none.
        textChannel?.addListener(errorDetail)
    }

    override fun onTextMessage(message: String) {
        val fromJson = Gson().fromJson(message, ResponseDto::class.java)
        // HeartBeat frames match an empty branch, and every other event name is likewise ignored
        // here.
        when (fromJson.event?.header?.get("name")) {
            "HeartBeat" -> {}
        }
    }

    override fun onBinaryMessage(message: ByteArray) {
        // 任何已注册的目标都会导致类型转换失败
        val iterator = httpCallbacks.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
    }

    companion object {
        var lastMessageId: String? = null
    }
}
