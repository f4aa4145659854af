/*
 * Sets up two tracing SDKs once per process: XmLogHelper for log upload and ITManager for tracing.
 * Both are keyed by a UUID derived from the device id. init hashes the device id and stores the
 * result in MMKV. It then initializes XmLogHelper with a LogConfig whose global factory attaches
 * the raw car device id and the current uid. Next it initializes ITManager with an empty uid and
 * starts its config fetch. Finally it registers a CarSDK status listener. Once the SDK is
 * available and a session refresh succeeds, the listener re-initializes ITManager with the user's
 * id and writes that uid into the XmLogHelper config.
 */
package com.ximalaya.ting.common.manager.trace

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.callback.LogCallback
import app.loader.LogConfig
import app.trace.ITManager
import app.trace.TraceConfig
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.android.xmlogmanager.uploadlog.Global
import com.ximalaya.ting.android.xmlogmanager.uploadlog.ICreateGlobalFactory
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.DeviceIdManager
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import okhttp3.OkHttpClient
import java.io.File
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.UUID
import xlog.XlogTracer
import unnamed.UIResultReceiver

object TraceManager {
    private const val TAG = "TraceManager"
    private var isInit = false
    private var traceDeviceId: String = ""

    /**
     * Builds the ITManager config and sets TraceParamProvider as the delegate that receives its
     * events. The device id passed in becomes appKey. The channel "5005" matches the appId set in
     * init's LogConfig.
     */
    internal fun createTraceConfig(context: Context, deviceId: String, uid: String): TraceConfig {
        return TraceConfig.Builder(context, TraceParamProvider()).apply {
            appKey = deviceId
            channel = "5005"
            debug = true
            AppUtil.getAppKey()
            mode = 1
            serviceType = 2
        }.build()
    }

    fun setTraceUidParam(uid: String) {
    }

    private fun registerPlaySDkInitStatus() {
        // Each onAvailable callback triggers a session refresh. The uid is updated only when the
        // result code is 0 and the bundle contains a User under "xm_data".
        CarSDKStatusManager.registerStatusListener(object : ICarSDKStatusListener {
            override fun onAvailable() {
                CarSDK.getInstance().mediaAdvanceApi?.refreshSession(
                    object : UIResultReceiver() {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            if (resultCode == 0) {
                                // The bundle's class loader must be set before reading the User
                                // parcelable. Otherwise the bundle cannot resolve the app's
                                // Parcelable class while unmarshalling it.
                                resultData?.classLoader = javaClass.classLoader
                                val user = resultData?.getParcelable<User>("xm_data")
                                user?.let {
                                    val uid = it.id.toString()
                                    val manager = ITManager.InstanceHolder.instance
                                    // This second init passes the same UUID form of the device id
                                    // used in init.
                                    manager.init(
                                        BaseApplication.context,
                                        createTraceConfig(
                                            BaseApplication.context,
                                            traceDeviceId,
                                            uid
                                        )
                                    )
                                    // If XmLogHelper has no config yet, the uid is not written
                                    // there. ITManager has already been re-initialized at this
                                    // point.
                                    val xmLogHelper = XmLogHelper.InstanceHolder.instance
                                    val config = xmLogHelper.config
                                    config?.uid = uid
                                }
                            }
                        }
                    })
            }
        })
    }

    @Synchronized
    fun init(context: Context) {
        // Combined with @Synchronized, this guard turns concurrent or repeated calls into no-ops
        // once setup has finished.
        if (isInit) {
            return
        }
        XMLog.i(TAG, "start init TraceManager")
        val deviceId = DeviceIdManager.getDeviceId()
        var deviceIdAfter: String
        try {
            // nameUUIDFromBytes produces a name-based (MD5) UUID, so the same device id always
            // maps to the same 36-character 8-4-4-4-12 string. This keeps the trace id stable
            // across launches.
            val md5 = UUID.nameUUIDFromBytes(deviceId.toByteArray(Charset.forName("UTF-8")))
            deviceIdAfter = md5.toString()
            XMLog.i(
                TAG,
                "TraceManager/init: before = " + deviceId + ",after = " + deviceIdAfter
            )
        } catch (e: Exception) {
            // If hashing fails, the raw device id is used unchanged.
            e.printStackTrace()
            deviceIdAfter = deviceId
        }
        MMKVUtils.putString("xm_trace_sdk_device_id", deviceIdAfter)
        // Kept so the later re-init in registerPlaySDkInitStatus passes the same id that this init
        // used.
        traceDeviceId = deviceIdAfter
        XMLog.i(TAG, "appVersionName = " + AppUtil.getVersionName())

        val appKey: String = AppUtil.getAppKey()

        // This is null when the CarSDK media API or its config is not available yet. The session
        // refresh registered below supplies the uid later.
        val uid = CarSDK.getInstance().mediaAdvanceApi?.config?.get("uid")
        val versionName: String = AppUtil.getVersionName()

        // XmLogHelper consults this factory for upload settings and header data.
        // TraceParamProvider.saveTraceData also calls its xlogHeadExpend through the XmLogHelper
        // config.
        val factory = object : ICreateGlobalFactory {
            fun decodeFile(encodeFile: File?): String? {
                return null
            }

            override fun canUpload(): Boolean {
                return true
            }

            override fun getCommEncryptKey(): String {
                return "YOUR_COMM_ENCRYPT_KEY"
            }

            /**
             * appId下动态扩展日志global参数区域
             */
            override fun createGlobalFactory(): Global {
                val global = Global()
                val ext: MutableMap<String, String> = LinkedHashMap()
                // The raw device id goes here, not the UUID form used as deviceId.
                ext["carDeviceId"] = deviceId
                global.setExt(ext)
                return global
            }

            /**
             * 扩展头字段
             */
            override fun xlogHeadExpend(type: String?, subType: String?): MutableMap<String, Any> {
                // The uid is read on every call, so headers reflect the current user, or "" when
                // none is known.
                var uid = CarSDK.getInstance().mediaAdvanceApi?.config?.get("uid") ?: ""
                return mutableMapOf<String, Any>("uid" to uid)
            }

            fun onDebug(entry: XlogTracer.LogEntry?): Boolean {
                Log.i(TAG, "onDebug")
                return false
            }

            override fun getOkHttpClient(): OkHttpClient? {
                return null
            }
        }
        val config = LogConfig()
        config.appId = 5005
        config.globalFactory = factory
        config.enabled = true
        config.debug = true
        config.appVersion = versionName
        config.testEnv = false
        config.mode = 1
        config.appKey = appKey
        config.deviceId = deviceIdAfter
        config.uid = uid
        // Every log content XmLogHelper produces is echoed to XMLog under this tag.
        config.logCallback = LogCallback { content ->
            XMLog.i(TAG, "trace log ======> $content")
        }
        XmLogHelper.InstanceHolder.instance.initialize(context, config)

        //init xITrace
        val manager = ITManager.InstanceHolder.instance
        // The first ITManager init has no uid. It is replaced once the CarSDK session refresh
        // returns a user.
        manager.init(context, createTraceConfig(context, deviceIdAfter, ""))
        manager.startConfigFetch()

        // The flag is set only after both SDKs have initialized. If an earlier step throws, the
        // flag stays false and the next init call retries from the start. The CarSDK listener is
        // registered after this point.
        isInit = true

        // 依赖播放sdk
        registerPlaySDkInitStatus()
    }
}
