package com.ximalaya.ting.base.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ximalaya.ting.base.utils.log.XMLog

object BluetoothUtil {
    /**
     * Reports true when any paired device is in the bonded state. It returns false when there is
     * no adapter, the adapter is disabled, or on Android 12 and later BLUETOOTH_CONNECT is not granted.
     */
    fun isBluetoothConnect(context: Context): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        if (!bluetoothAdapter.isEnabled) {
            return false
        }
        // 获取已配对的蓝牙设备
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
            for (device in pairedDevices) {
                if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    XMLog.i("BluetoothUtil","isBluetoothConnect: true")
                    return true
                }
            }
        }
        XMLog.i("BluetoothUtil","isBluetoothConnect: false")
        return false
    }
}
