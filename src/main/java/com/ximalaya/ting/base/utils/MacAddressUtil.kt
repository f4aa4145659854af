/*
 * Returns null for a missing interface, a missing address, or any exception.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import java.net.NetworkInterface

/**
 * 读取设备 MAC 地址
 */
object MacAddressUtil {

    /**
     * 取 wlan0 网卡的硬件地址（如 "02:00:00:00:00:00"），读不到时为 null
     */
    fun getMacAddress(context: Context): String? {
        return try {
            val networkInterface = NetworkInterface.getByName("wlan0") ?: return null
            val address = networkInterface.hardwareAddress ?: return null
            // Each byte prints as two upper-case hex digits, so a negative byte such as -1 becomes
            // FF.
            address.joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            null
        }
    }
}
