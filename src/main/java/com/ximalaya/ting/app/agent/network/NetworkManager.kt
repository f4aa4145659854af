/*
 * Tracks for the whole process whether a validated internet connection exists, and pushes each
 * change to the registered callbacks. init must run before startListening, since the manager field
 * is lateinit. startListening registers one system callback that updates the flag and notifies the
 * callbacks. stopListening unregisters it and also drops every callback. The flag starts as true
 * before any report arrives.
 */
package com.ximalaya.ting.app.agent.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArraySet

object NetworkManager {
    /**
     * The copy-on-write set lets notifyListeners iterate while callbacks are added or removed, and
     * adding the same lambda twice stores it once.
     */
    private val listeners: MutableSet<((Boolean) -> Unit)> = CopyOnWriteArraySet()
    private lateinit var connectivityManager: ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Volatile because the system callback writes the flag on its own thread while callers read it
     * elsewhere.
     */
    @Volatile
    private var isNetworkAvailable = true

    fun init(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun addListener(listener: ((Boolean) -> Unit)) {
        // The new callback is invoked right away on the caller's thread.
        listeners.add(listener)
        // 调用提供者算是一种粘性广播
        listener.invoke(isNetworkAvailable)
    }

    fun removeListener(listener: ((Boolean) -> Unit)) {
        listeners.remove(listener)
    }

    fun isNetworkAvailable() = isNetworkAvailable

    internal fun notifyListeners() {
        listeners.forEach {
            // Callbacks run on whichever thread changed the flag, usually the system callback
            // thread.
            it(isNetworkAvailable)
        }
    }

    fun startListening() {
        if (networkCallback != null) {
            return // 已经在监听了
        }

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
                // 网络能力变化时，检查是否有真正的互联网连接
                val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                // A network that has internet but is not yet validated counts as unavailable;
                // callbacks fire only when the value flips.
                if (isNetworkAvailable != hasInternet) {
                    isNetworkAvailable = hasInternet
                    notifyListeners()
                }
            }

            override fun onLost(network: Network) {
                // Losing any matching network clears the flag; only a later capability change sets
                // it back.
                if (isNetworkAvailable) {
                    isNetworkAvailable = false
                    notifyListeners()
                }
            }
        }

        // The request filters on INTERNET only; validation is checked in the callback.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    fun stopListening() {
        // Callbacks are cleared here, so after a later startListening they must be added again.
        listeners.clear()
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }
    }
}
