/*
 * Returns a new random id on each call; the context is unused.
 */
package com.ximalaya.ting.common.device.provider

import android.content.Context

import java.util.Locale
import java.util.UUID

/**
 * 默认的设备id提供器
 */
class DefaultDeviceIdProvider : IDeviceIdProvider {

    override fun provideDeviceId(context: Context): String {
        val deviceId = UUID.randomUUID().toString()
        // Drops hyphens, leaving 32 uppercase hex characters, cased the same in every locale.
        return deviceId.replace("-", "").uppercase(Locale.ROOT)
    }

}
