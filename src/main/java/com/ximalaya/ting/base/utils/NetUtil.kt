/*
 * Reports whether the device has network access through ConnectivityManager, and can show a toast
 * when it has none. checkNet ORs three NetworkInfo-based checks on the application instance:
 * Wi-Fi, mobile and the active network. checkNetConnected instead asks whether the active
 * network's NetworkCapabilities include internet capability. isNetWorkState maps the active
 * network to a NetType.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo

import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog

object NetUtil {
    private const val TAG = "NetUtil"
    
    @JvmStatic
    fun checkNet(): Boolean {
        val instance = BaseApplication.getInstance()
        val isWIFI = isWifiConnection(instance)
        val isStation = isStationConnection(instance)
        val isConnected = isConnected(instance)
        XMLog.d(
            "isConnected",
            "network info,  wifi: $isWIFI, station: $isStation, connect: $isConnected"
        )
        // One passing check is enough; e.g. a connected Wi-Fi entry gives true even if the
        // active-network check fails.
        return isWIFI || isStation || isConnected
    }
    
    /**
     * 检查设备是否已经连接到网络
     * 使用 NetworkCapabilities 检查网络能力
     *
     * @return 如果已经连接到网络返回 true，否则返回 false
     */
    @JvmStatic
    fun checkNetConnected(): Boolean {
        val instance = BaseApplication.getInstance()
        val connectivityManager = instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = connectivityManager?.activeNetwork
        val capabilities = connectivityManager?.getNetworkCapabilities(network)
        // Any null along the chain gives false: no service, no active network or no capabilities.
        val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        
        XMLog.d(TAG, "是否已经连接到网络：$isConnected")
        return isConnected
    }
    
    @JvmStatic
    fun checkNetToast(): Boolean {
        val checkNet = checkNet()
        if (!checkNet) {
            ToastUtil.showToast("网络不给力，请稍后再试~")
        }
        return checkNet
    }
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
       return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
    }
    private fun isConnected(context: Context): Boolean {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        XMLog.d("isConnected", "info: ${activeNetworkInfo?.subtype}")
        // 子类型 13、20 的移动网络也视为已连接
        return activeNetworkInfo?.run {
            // An active network whose isConnected is false still counts when its subtype is one of
            // the two listed values. No active network gives false.
            isConnected || this.subtype == 13 || this.subtype == 20
        } ?: false
    }

    @JvmStatic
    fun isNetWorkState(context: Context): NetType {
        val networkInfo =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        networkInfo?.let {
            // Connected networks of any type besides Wi-Fi or mobile map to NO_NET, as do
            // disconnected or absent ones.
            return if (networkInfo.isConnected) {
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    NetType.WIFI
                } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    NetType.NET_4G
                } else {
                    NetType.NO_NET
                }
            } else NetType.NO_NET
        } ?: return NetType.NO_NET
    }

    @JvmStatic
    fun isStationConnection(context: Context): Boolean {
        var isStationConnect = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val ni = cm?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // Needs both available and connected. A missing service or no mobile entry leaves false;
        // isWifiConnection below applies the same test to the Wi-Fi entry.
        if (ni != null && ni.isAvailable && ni.isConnected) {
            isStationConnect = true
        }
        return isStationConnect
    }

    @JvmStatic
    fun isWifiConnection(context: Context): Boolean {
        var isWiFiConnect = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val ni = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (ni != null && ni.isAvailable && ni.isConnected) {
            isWiFiConnect = true
        }
        return isWiFiConnect
    }

    /**
     * NET_4G is returned for every connected mobile network, whatever its generation.
     */
    enum class NetType {
        WIFI, NET_4G, NO_NET
    }
}
