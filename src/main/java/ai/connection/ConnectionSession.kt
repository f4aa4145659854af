/*
 * Holds the channel name, app config, HTTP client, a list of pending messages and the id of the
 * last sent message for one connection.
 */
package ai.connection

import com.google.gson.GsonBuilder
import com.ximalaya.aiagentconnect.sdk.connection.config.AppConfig
import okhttp3.OkHttpClient

class ConnectionSession(
    val channel: String,
    val config: AppConfig,
    val httpClient: OkHttpClient
) {
    val pendingMessages: ArrayList<Any?> = ArrayList()

    init {
        GsonBuilder().create()
    }

    var lastSentId: String = ""
}
