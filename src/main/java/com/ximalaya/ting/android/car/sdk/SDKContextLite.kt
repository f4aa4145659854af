/*
 * Builds a per-process context that sets up MMKV storage, an OkHttp builder tuned from
 * ServiceLocator timeouts, and an AccountManager and ApiClient that share that builder.
 * getInstance creates the single instance under a lock, giving it a started HandlerThread whose
 * looper backs the AccountManager handler. The constructor initialises MMKV before the first
 * storage read, then builds both managers, then applies an optional static Config.
 */
package com.ximalaya.ting.android.car.sdk

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.shorConnectionPool
import lock.InitLock
import app.playback.AccountManager
import app.playback.ApiClient
import app.playback.HttpDnsResolver
import app.playback.MmkvProvider
import app.playback.MmkvUtil
import app.playback.DocumentRequestFactory
import app.playback.ServiceLocator
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class SDKContextLite(val context: Context, thread: HandlerThread) {

    val netConfig: ServiceLocator = ServiceLocator.getInstance(context)

    /**
     * The first read of this value is in init, after MMKV.initialize has run.
     */
    val mmkvLazy: Lazy<MMKV> = lazy(MmkvProvider(this))

    val store by lazy(DocumentRequestFactory(this))

    val sessionManager: ApiClient

    val requestManager: AccountManager

    val config: Config?

    fun applyConfig(config: Config) {
        // Copies the five credential fields onto the AccountManager, overwriting any earlier
        // values, so calling this again replaces the current settings.
        requestManager.apply {
            this.appKey = config.appKey
            this.appSecret = config.appSecret
            this.packId = config.packId
            this.redirectUri = config.redirectUri
            this.deviceId = config.deviceId
        }
    }

    fun createOkHttpBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .shorConnectionPool()
        netConfig.apply {
            // A negative value leaves OkHttp's default for that timeout; for example,
            // checkIntervalMs = -1 keeps the default read timeout.
            if (heartbeatIntervalMs >= 0L) builder.connectTimeout(heartbeatIntervalMs, TimeUnit.MILLISECONDS)
            if (checkIntervalMs >= 0L) builder.readTimeout(checkIntervalMs, TimeUnit.MILLISECONDS)
            if (reconnectDelayMs >= 0L) builder.writeTimeout(reconnectDelayMs, TimeUnit.MILLISECONDS)
            if (idleTimeoutMs >= 0L) builder.callTimeout(idleTimeoutMs, TimeUnit.MILLISECONDS)
            XSDKLog.i("SDKContextLite", "connectTimeout: ${heartbeatIntervalMs},readTimeout: $checkIntervalMs,writeTimeout: $reconnectDelayMs,callTimeout: $idleTimeoutMs")
        }
        // Redirects are not followed automatically, and host lookups go through HttpDnsResolver.
        return builder.followRedirects(false).dns(HttpDnsResolver)
    }

    init {
        val handler = Handler(thread.looper)
        // Only the first instance in the process runs MMKV setup, and later instances reuse it.
        if (!initialized) {
            MMKV.initialize(context)
            MmkvUtil.initialize(context)
            initialized = true
        }
        val builder = createOkHttpBuilder()
        requestManager = AccountManager(context, mmkvLazy.value, builder, handler)
        // AccountManager has already received this builder; ApiClient gets the same object with
        // its application interceptors removed.
        builder.interceptors().clear()
        sessionManager = ApiClient(
            context,
            mmkvLazy.value,
            netConfig,
            requestManager,
            builder
        )
        // When no factory is set, config stays null and no credentials are applied.
        config = MediaSessionHook.configFactory?.invoke(context)
        if (config != null) {
            XSDKLog.i("SDKContextLite", "found static config")
            applyConfig(config)
        }
    }

    companion object {

        // Guards the one-time MMKV initialisation shared by all instances.
        @Volatile
        var initialized = false

        @Volatile
        var sharedInstance: SDKContextLite? = null

        var initCount = 0

        val initLock = InitLock()

        /** The process's one instance, built on first use with its own handler thread. */
        fun getInstance(context: Context): SDKContextLite = synchronized(initLock) {
            // Later calls return the stored instance and ignore their context; the application
            // context is stored rather than the caller's.
            sharedInstance ?: SDKContextLite(
                context.applicationContext,
                HandlerThread("SDKContextLite").apply { start() }
            ).also {
                sharedInstance = it
                initCount++
            }
        }

    }
}
