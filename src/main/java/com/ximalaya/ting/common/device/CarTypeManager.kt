/*
 * Resolves the vehicle model, preferring a value cached in MMKV and otherwise asking a provider
 * found through ServiceLoader, then caching any non-blank answer. init must run first for the
 * provider to be known. Only when a provider exists does init register a car SDK status listener,
 * which pushes the resolved model to the SDK's media advance API once the SDK becomes available.
 */
package com.ximalaya.ting.common.device

import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.provider.ICarTypeProvider
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import java.util.ServiceLoader

object CarTypeManager {

    private const val TAG = "CarTypeManager"
    private const val KEY_CAR_TYPE = "car_type"

    private var mCarTypeProvider: ICarTypeProvider? = null
    private var mServiceLoader: ServiceLoader<ICarTypeProvider>? =
        ServiceLoader.load(ICarTypeProvider::class.java)

    private fun registerPlaySDkInitStatus() {
        CarSDKStatusManager.registerStatusListener(object : ICarSDKStatusListener {
            override fun onAvailable() {
                val carType = getCarType()
                XMLog.d(TAG, "set carType to sdk: carType = $carType")
                // A blank model is never sent to the SDK.
                if (!carType.isNullOrBlank()) {
                    CarSDK.getInstance().mediaAdvanceApi?.validateParams(mapOf(KEY_CAR_TYPE to carType))
                }
            }
        })
    }

    /**
     * 外部调用此方法，获取车辆型号
     */
    fun getCarType(): String? {
        // A cached non-blank value wins, so the provider is asked again on each call until it
        // first returns a non-blank model.
        val carType = MMKVUtils.getString(KEY_CAR_TYPE, "") ?: ""
        if (carType.isNotBlank()) {
            return carType
        }
        mCarTypeProvider?.let { provider ->
            val carType = provider.provideCarType(BaseApplication.context)
            if (!carType.isNullOrBlank()) {
                MMKVUtils.putString(KEY_CAR_TYPE, carType)
            }
            XMLog.d(TAG, "getCarType = $carType")
            return carType
        }
        // With no cache and no provider (init not run, or none registered), the result is an empty
        // string, not null.
        return ""
    }

    fun init() {
        XMLog.d(TAG, "CarTypeManager start init")
        // 查看业务侧是否有对 [ICarTypeProvider] 的实现
        mServiceLoader?.let { serviceLoader ->
            if (serviceLoader.iterator().hasNext()) {
                // Only the first provider found is used; any others are ignored.
                mCarTypeProvider = serviceLoader.iterator().next()
            }
        }
        mCarTypeProvider?.let {
            registerPlaySDkInitStatus()
        }
    }
}
