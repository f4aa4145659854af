/*
 * Logs a pub/sub client in with one suspend function. It first makes sure the global logger is set
 * up from the Application. On a client's first call it builds an IM channel with heartbeat
 * settings, attaches the client's listeners and registers a connectivity receiver. It then
 * suspends on an HTTP login request. Addresses from a successful reply become the endpoints the IM
 * connection connects to. Failures reach the listener either through a main-context dispatch or
 * through the callback's fail path. Several static holders (GlobalConfig.log, AppLifecycle,
 * ConnectionRegistry, ContextHolder, NetworkChangeReceiver.receivers) are shared by every client.
 */
package app.playback

import android.app.Application
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import app.util.CommonUtil
import com.ximalaya.pubsubsdk.constants.ClientType
import com.ximalaya.pubsubsdk.http.AddressInfo
import com.ximalaya.pubsubsdk.http.LoginResponse
import com.ximalaya.pubsubsdk.http.RequestResult
import com.ximalaya.pubsubsdk.model.RtcLoginInfo
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

suspend fun loginCoroutine(
    info: RtcLoginInfo,
    client: PubSubClient,
    listener: LoginListener
) {
    // Logging setup happens only when the application context is an Application; otherwise it is
    // skipped entirely.
    if (info.context.getApplicationContext() is Application) {
        val application = info.context.getApplicationContext() as Application

        if (GlobalConfig.log.enabled) {
            PubSubLogInitializer.application = application
            PubSubLogInitializer.initLogger()
        } else {
            // Logging not configured yet: set it up before initializing
            PubSubLogInitializer.application = application
            // The global log config is enabled here with a fresh sink, so later logins take the
            // first branch and only re-run initLogger.
            val logConfig = GlobalConfig.log
            logConfig.application = application
            logConfig.sink = LogSink()
            logConfig.enabled = true
            PubSubLogInitializer.initLogger()
        }
    }

    client.logEvent("login:loginInfo=" + info)
    // The login info must be stored before the heartbeat block, because that block writes the
    // adjusted interval back through client.loginInfo.
    client.loginInfo = info
    // The channel and listeners are built once per client; later calls skip straight to the HTTP
    // login.
    if (client.connection == null) {
        val context = info.context
        val appId = info.appId.toString()
        val heartbeatInterval: Int
        val heartbeatTimeout: Int
        // hbInterval is in seconds and is converted to milliseconds for both the interval and the
        // timeout. For example, 90 gives 90000/90000, 30 gives 60000 and stores 60, and 0 or a
        // negative value gives 210000 and stores 210.
        if (info.hbInterval > 0) {
            if (info.hbInterval >= 60) {
                heartbeatInterval = info.hbInterval * 1000
                heartbeatTimeout = info.hbInterval * 1000
            } else {
                // Intervals below 60 seconds are raised to 60 seconds
                heartbeatInterval = 60000
                client.loginInfo?.hbInterval = 60
                heartbeatTimeout = heartbeatInterval
            }
        } else {
            // No interval given: default to 210 seconds
            heartbeatInterval = 210000
            client.loginInfo?.hbInterval = 210
            heartbeatTimeout = heartbeatInterval
        }
        // A channel is created only for a non-empty appId; otherwise connection stays null and the
        // `!!` below throws.
        val connection = if (!TextUtils.isEmpty("IM_Pub_Sub_Connection") && !TextUtils.isEmpty(appId)) {
            val created = ImChannel(context, "IM_Pub_Sub_Connection")
            val options = SocketOptions()
            // The heartbeat values are set between configuring = true and configuring = false.
            options.configuring = true
            if (heartbeatInterval > 0) {
                options.frontInterval = heartbeatInterval
            }
            if (heartbeatTimeout > 0) {
                options.backInterval = heartbeatTimeout
            }
            options.configuring = false
            // One-time global setup uses an executor with 2 core and 30 max threads. Its
            // SynchronousQueue hands each task straight to a thread, and overflow goes to
            // TaskRejectionHandler.
            if (!AppLifecycle.initialized) {
                val application = created.context.getApplicationContext() as Application?
                if (AppLifecycle.executor == null) {
                    AppLifecycle.executor = ThreadPoolExecutor(
                        2, 30, 0L, TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(), NamedThreadFactory(), TaskRejectionHandler()
                    )
                }
                val registered = AppLifecycle.application
                if (registered == null) {
                    // When the context yields no Application, the current ActivityThread's
                    // application is read by reflection. A null result or any failure there throws
                    // NullPointerException("u should init first").
                    val current = application ?: try {
                        // Fall back to the application of the current ActivityThread
                        val activityThreadClass = Class.forName("android.app.ActivityThread")
                        val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
                        val app = activityThreadClass.getMethod("getApplication").invoke(activityThread)
                            ?: throw NullPointerException("u should init first")
                        app as Application
                    } catch (e: Exception) {
                        throw NullPointerException("u should init first")
                    }
                    AppLifecycle.application = current
                    current.registerActivityLifecycleCallbacks(AppLifecycle.callbacks)
                } else if (application != null && application.javaClass != registered.javaClass) {
                    val callbacks = AppLifecycle.callbacks
                    registered.unregisterActivityLifecycleCallbacks(callbacks)
                    callbacks.activities.clear()
                    AppLifecycle.application = application
                    application.registerActivityLifecycleCallbacks(callbacks)
                }
                AppLifecycle.initialized = true
            }
            // The connection and channel are linked back to this ImChannel. The contains checks
            // keep repeated wiring from adding duplicates.
            created.im = ImConnection(created.context, created.name, options)
            created.channel = ConnectionChannel(created.name)
            val im = created.im
            if (im != null && !im.channels.contains(created)) {
                im.channels.add(created)
            }
            val channel = created.channel
            if (channel != null && !channel.listeners.contains(created)) {
                channel.listeners.add(created)
            }
            val connections = ConnectionRegistry.connections
            // Registry entries are keyed by name, and an existing entry is kept rather than
            // replaced.
            if (!connections.containsKey(created.name)) {
                connections.put(created.name, created)
            }
            created
        } else {
            null
        }
        client.connection = connection
        val networkListener = client.networkListener
        val networkListeners = connection!!.networkListeners
        // A null listener list on the connection just skips this registration.
        if (networkListeners != null && !networkListeners.contains(networkListener)) {
            networkListeners.add(networkListener)
        }
        val networkCallback = client.networkCallback
        if (networkCallback != null && !connection.networkCallbacks.contains(networkCallback)) {
            connection.networkCallbacks.add(networkCallback)
        }
        val messageListener = client.messageListener
        if (messageListener != null && !connection.messageListeners.contains(messageListener)) {
            connection.messageListeners.add(messageListener)
        }
        // Network changes reach the reconnect listener until logout unregisters both.
        if (client.receiver == null) {
            client.receiver = NetworkChangeReceiver().also {
                context.registerReceiver(it, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            }
        }
        // The reconnect listener goes into a static list shared by all receivers, and it is added
        // only once.
        if (!NetworkChangeReceiver.receivers.contains(client.reconnectListener)) {
            NetworkChangeReceiver.receivers.add(client.reconnectListener)
        }
    }

    val loginInfo = client.loginInfo
    // Without login info the listener is notified on the main context and no request is sent.
    if (loginInfo == null) {
        PubSubClient.withMainContext(client, LoginMissingNotifier(listener))
        return
    }
    val context = loginInfo.context
    if (ContextHolder.instance == null) {
        // Double-checked creation makes only one thread create the holder when several race here.
        synchronized(ContextHolder.lock) {
            if (ContextHolder.instance == null) {
                val holder = ContextHolder()
                context.getApplicationContext()
                ContextHolder.instance = holder
            }
        }
    }
    val appId = loginInfo.appId.toString()
    val loginUserId = loginInfo.userId
    val cookie = loginInfo.cookie
    // The coroutine resumes only when ContinuationCallback is called, either by the error delivery
    // below or by the HTTP task.
    val response = suspendCoroutine<RequestResult<*>> { continuation ->
        val params = LinkedHashMap<String, String>()
        params["protocolType"] = "1"
        params["appId"] = appId
        // ts and the URL suffix come from separate currentTimeMillis calls, so the two values can
        // differ.
        params["ts"] = System.currentTimeMillis().toString()
        params["userId"] = loginUserId.toString()
        params["clientType"] = ClientType.CLIENT_TYPE_ANDROID.value.toString()
        // The cookie is added only when it is non-empty, and it is pulled out again before the
        // request.
        if (!TextUtils.isEmpty(cookie)) {
            params["cookies"] = cookie!!
        }
        val url = ProductType.PRODUCT.url + "pub-sub-login/v1/login/" + System.currentTimeMillis()
        val callback = ContinuationCallback(continuation)
        val responseType = LoginResponseType()
        val maxUrlLength = HttpRequester.maxUrlLength
        // When the built URL exceeds maxUrlLength, error 4096 is delivered through the same
        // callback, so the suspended call still resumes.
        if (url.length > maxUrlLength) {
            Log.d("bd", "\u8bf7\u6c42\u5931\u8d25\uff0cURL \u8d85\u8fc7" + maxUrlLength + "b")
            HttpRequester.delivery.deliverError(
                4096,
                "\u8bf7\u6c42\u5931\u8d25\uff0cURL \u8d85\u8fc7" + maxUrlLength + "b",
                callback
            )
        } else {
            // Cookies travel separately from the query parameters
            val cookies = if (params.containsKey("cookies")) params.remove("cookies") else null
            HttpRequester.executor.execute(HttpRequestTask(url, params, cookies, callback, responseType))
        }
    }
    // Anything other than SuccessResult is treated as a failure and forwarded to the listener.
    if (response is SuccessResult<*>) {
        var data: Iterable<AddressInfo>? = null
        val loginResponse = response.value as LoginResponse?
        if (loginResponse != null) {
            data = loginResponse.data
        }
        val userId = (response.value as LoginResponse?)?.userId
        val list = ArrayList<IpEndpoint>()
        // A userId in the reply overwrites the stored one; a null userId leaves the stored one
        // unchanged.
        if (userId != null) {
            client.loginInfo?.userId = userId
        }
        if (data != null) {
            for (address in data) {
                val host = address.host
                // A missing port becomes 0, so {host "h", port null} turns into IpEndpoint(0,
                // "h").
                val port = address.port ?: 0
                list.add(IpEndpoint(port, host))
            }
        }
        val connection2 = client.connection
        // If the client has no connection at this point, nothing further happens and the listener
        // is not called.
        if (connection2 != null) {
            val executor = client.executor
            val callback = CallbackLauncher(client, listener)
            val im = connection2.im
            if (im == null) {
                // A channel without an ImConnection fails with code 10001 and its message from
                // ErrorMessages.
                callback.fail(10001, ErrorMessages.messageFor(10001))
            } else {
                val loginCallback = LoginConnectCallback(callback)
                // Only an explicit false result blocks the login, with code 10002.
                if (CommonUtil.isNetworkAvailable(im.context.getApplicationContext()) == false) {
                    loginCallback.fail(10002, "No Available NetWork Can't Start Login!")
                } else {
                    // Endpoints from this reply replace any earlier ones before connecting. The
                    // client's executor is set as the manager's callback and also wraps the login
                    // callback.
                    im.config.endpoints = list
                    val connectionManager = im.connManager
                    connectionManager.callback = executor
                    connectionManager.connect(true, true, ProxyCallback(im, executor, loginCallback))
                }
            }
        }
    } else {
        // The failed result is handed to the listener on the main context.
        PubSubClient.withMainContext(client, ErrorDispatchLambda(listener, response))
    }
}
