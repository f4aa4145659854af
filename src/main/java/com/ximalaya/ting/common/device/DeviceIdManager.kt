/*
 * Supplies the device id and holds back car SDK start-up until that id exists. init picks the
 * first ServiceLoader provider, if there is one. It then launches a main-thread coroutine that
 * waits up to three seconds for getDeviceId to return a non-blank id before initializing CarSDK
 * and TraceManager. Last, it starts CarTypeManager. A non-blank id is cached in MMKV, so later
 * calls skip the provider.
 */
package com.ximalaya.ting.common.device

import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.provider.DefaultDeviceIdProvider
import com.ximalaya.ting.common.device.provider.IDeviceIdProvider
import com.ximalaya.ting.common.manager.trace.TraceManager
import com.ximalaya.ting.sdk.CarSDK
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object DeviceIdManager {

    private const val TAG = "DeviceIdManager"
    private const val KEY_DEVICE_ID = "device_id"

    private var mDeviceIdProvider: IDeviceIdProvider? = null
    private var mServiceLoader: ServiceLoader<IDeviceIdProvider>? =
        ServiceLoader.load(IDeviceIdProvider::class.java)

    // 默认提供一个，避免在没有获取到时使用抛出异常
    private val mDefaultDeviceIdProvider: IDeviceIdProvider = DefaultDeviceIdProvider()

    /**
     * 等待[getDeviceId]获取的`deviceId`有值时，才创建并初始化[CarSDK]
     */
    private fun initCarSDKWhenDeviceReady() {
        // UNDISPATCHED starts the body right away on the calling thread, without first waiting for
        // a main-loop dispatch.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                checkDeviceIdAvailable()
                CarSDK.getInstance().initialize(BaseApplication.context, getDeviceId())
                TraceManager.init(BaseApplication.context)
            } catch (e: TimeoutCancellationException) {
                // 超时后，通过[mDefaultDeviceIdProvider]获取deviceId，再创建并初始化CarSDK
                val deviceId = mDefaultDeviceIdProvider.provideDeviceId(BaseApplication.context)
                // Caching this id makes later getDeviceId calls return the same id that the SDK
                // was given, as long as the id is non-blank.
                MMKVUtils.putString(KEY_DEVICE_ID, deviceId)
                CarSDK.getInstance().initialize(BaseApplication.context, deviceId)
                TraceManager.init(BaseApplication.context)
            }
        }
    }

    /**
     * 等待"deviceId"有值。
     * 最多等待3秒，超时抛出`TimeoutCancellationException`
     */
    private suspend fun checkDeviceIdAvailable() {
        withTimeout(3000) {
            // Each poll calls getDeviceId, which asks the provider again. For example, an id that
            // becomes ready at 250 ms is seen on the fourth check, at 300 ms.
            while (getDeviceId().isBlank()) {
                delay(100)
            }
        }
    }

    /**
     * 外部调用此方法，获取设备号
     */
    fun getDeviceId(): String {
        var deviceId = MMKVUtils.getString(KEY_DEVICE_ID, "") ?: ""
        if (deviceId.isNotBlank()) {
            return deviceId
        }
        // Falls back to the default provider when init found none or has not run, so the non-null
        // assertion below holds.
        if (mDeviceIdProvider == null) {
            mDeviceIdProvider = mDefaultDeviceIdProvider
        }
        mDeviceIdProvider.let { provider ->
            deviceId = provider!!.provideDeviceId(BaseApplication.context)
            if (deviceId.isNotBlank()) {
                MMKVUtils.putString(KEY_DEVICE_ID, deviceId)
            }
            XMLog.d(TAG, "getDeviceId = $deviceId")
        }
        // This can still be blank if the provider returns blank, and nothing is cached in that
        // case.
        return deviceId
    }

    fun init() {
        XMLog.d(TAG, "DeviceIdManager start init")
        // 查看业务侧是否有对 [IDeviceIdProvider] 的实现
        mServiceLoader?.let { serviceLoader ->
            if (serviceLoader.iterator().hasNext()) {
                mDeviceIdProvider = serviceLoader.iterator().next()
            }
        }
        initCarSDKWhenDeviceReady()
        // CarTypeManager starts only after the SDK coroutine has been launched.
        CarTypeManager.init()
    }
}
