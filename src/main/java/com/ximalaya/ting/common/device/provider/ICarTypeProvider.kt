package com.ximalaya.ting.common.device.provider

import android.content.Context

/**
 * 车型提供者接口
 */
interface ICarTypeProvider {

    /**
     * 提供车型
     */
    fun provideCarType(context: Context): String

}
