/*
 * Watches for a usable internet connection and turns connectivity changes into retry signals on a
 * shared string state flow. When the monitor is created, it registers a network callback through
 * requestNetwork, but only if CHANGE_NETWORK_STATE is granted. Without that permission it logs an
 * error and never signals. Callback events go into a one-slot channel, and its consumer coroutine,
 * started on first use, emits to the flow and throttles bursts. close cancels that coroutine and
 * unregisters the callback.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock

import androidx.core.content.ContextCompat

import app.playback.HttpDnsResolver

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkStateMonitor(context: Context, signalFlow: MutableStateFlow<String>) : Closeable {
    private val connectivityManager: ConnectivityManager
    private var isNetworkCallbackRegistered = false
    /**
     * A SupervisorJob keeps one failed child from cancelling the whole scope, and the handler
     * below only prints uncaught exceptions.
     */
    private val mJob = SupervisorJob()
    internal val coroutineScope =
        CoroutineScope(mJob + Dispatchers.Default + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }

        })
    private val mNetworkCallback = object : ConnectivityManager.NetworkCallback() {

        // Boot-relative time of the last emitted signal. Because it starts at zero, the first
        // signal counts as not recent unless the device booted less than fifteen seconds ago.
        private var lastExecute = 0L
        private val interval = 10000L
        private val signalChannel by lazy {
            // Capacity 1 means trySend keeps at most one pending signal while the consumer is
            // emitting or delaying, and any further events are dropped.
            Channel<Unit>(1).also {
                coroutineScope.launch {
                    while (true) {
                        it.receive()
                        iLog("send retry signal")
                        // The timestamp suffix makes the new value differ from the previous one,
                        // since a StateFlow ignores a value equal to its current one.
                        signalFlow.tryEmit("network-${System.currentTimeMillis()}")
                        val curTime = SystemClock.elapsedRealtime()
                        val elapsed = curTime - lastExecute
                        lastExecute = curTime
                        // Throttle retry signals that arrive in quick succession
                        if (elapsed < interval * 1.5) {
                            delay(10000)
                        }
                    }
                }
            }
        }

        override fun onAvailable(network: Network) {
            iLog("network available")
            signalChannel.trySend(Unit)
            // Records when the network came up in the resolver's cacheClearedAt field, using the
            // same boot-relative clock.
            HttpDnsResolver.cacheClearedAt = SystemClock.elapsedRealtime()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            if (networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
            ) {
                iLog("network becomes validated")
                signalChannel.trySend(Unit)
            }
        }
    }

    init {
        connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (ContextCompat.checkSelfPermission(
                context.applicationContext, Manifest.permission.CHANGE_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            connectivityManager.requestNetwork(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                mNetworkCallback
            )
            isNetworkCallbackRegistered = true
        } else {
            eLog("CHANGE_NETWORK_STATE permission not granted")
        }
    }

    private fun eLog(msg: String) {
        XSDKLog.e("XmMediaBrowserServiceLog", msg)
    }

    internal fun iLog(msg: String) {
        XSDKLog.i("XmMediaBrowserServiceLog", msg)
    }

    override fun close() {
        mJob.cancel()
        if (isNetworkCallbackRegistered) {
            connectivityManager.unregisterNetworkCallback(mNetworkCallback)
            isNetworkCallbackRegistered = false
        }
    }

}
