/*
 * Handles connectivity-change broadcasts by detecting the network type again and passing it to
 * each registered listener's connection. For each entry in the shared receivers list, it refreshes
 * NetworkTypeUtil's stored type, using NETWORKTYPE_INVALID when detection returns null. It updates
 * the connection state only when that type differs from the one the connection last recorded. It
 * then reads the active network info.
 */
package app.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.concurrent.CopyOnWriteArrayList

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) return
        if (intent.action != "android.net.conn.CONNECTIVITY_CHANGE") return
        for (receiver in receivers) {
            // Each entry must be a PubSubConnectionListener, or this cast throws
            // ClassCastException.
            val listener = receiver as PubSubConnectionListener
            NetworkTypeUtil.networkType = NetworkTypeUtil.detectNetworkType(context, null)
            if (NetworkTypeUtil.networkType == null) {
                NetworkTypeUtil.networkType = NetworkType.NETWORKTYPE_INVALID
            }
            NetworkTypeUtil.scheduleRefresh(context)
            val networkType = NetworkTypeUtil.networkType
            // Only react when the detected network type actually changed
            if (listener.connection.networkType == networkType) continue
            listener.connection.networkType = networkType
            // Invalid passes (false, false), wifi passes (true, true), and any other type passes
            // (true, false); for example, moving to mobile data passes true, false.
            when (networkType) {
                NetworkType.NETWORKTYPE_INVALID -> PubSubConnection.updateNetworkState(listener.connection, false, false)
                NetworkType.NETWORKTYPE_WIFI -> PubSubConnection.updateNetworkState(listener.connection, true, true)
                else -> PubSubConnection.updateNetworkState(listener.connection, true, false)
            }
        }
        val connectivityManager = SystemServices.get(context, "connectivity") as ConnectivityManager?
        var networkInfo: NetworkInfo? = null
        try {
            // If the service lookup returned null, the null assertion throws, the catch handles
            // it, networkInfo stays null, and the method returns.
            networkInfo = connectivityManager!!.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (networkInfo == null) return
        networkInfo.toString()
    }

    companion object {
        /**
         * A CopyOnWriteArrayList lets listeners be added or removed while onReceive iterates,
         * without a ConcurrentModificationException.
         */
        val receivers: MutableList<NetworkChangeListener> = CopyOnWriteArrayList()
    }
}
