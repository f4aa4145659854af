package com.ximalaya.ting.base.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ximalaya.ting.base.utils.log.XMLog

object BluetoothUtil {
    /**
     * Reports true when a paired device is connected for audio (A2DP) or calls (HEADSET); a device
     * that is only paired does not count. It returns false when there is no adapter, the adapter is
     * disabled, or on Android 12 and later BLUETOOTH_CONNECT is not granted.
     */
    fun isBluetoothConnect(context: Context): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        if (!bluetoothAdapter.isEnabled) {
            return false
        }
        // 获取已配对的蓝牙设备
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
            val connected = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
            for (device in pairedDevices) {
                if (device.bondState == BluetoothDevice.BOND_BONDED && connected) {
                    XMLog.i("BluetoothUtil","isBluetoothConnect: true")
                    return true
                }
            }
        }
        XMLog.i("BluetoothUtil","isBluetoothConnect: false")
        return false
    }
}
