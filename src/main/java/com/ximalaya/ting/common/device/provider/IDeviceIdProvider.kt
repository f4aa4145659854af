package com.ximalaya.ting.common.device.provider

import android.content.Context

/**
 * 设备id提供者接口
 */
interface IDeviceIdProvider {

    /**
     * 提供设备id
     */
    fun provideDeviceId(context: Context): String

}
