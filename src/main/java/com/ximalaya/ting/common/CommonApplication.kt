/*
 * Plugs shared startup work into the app's lifecycle and keeps a static reference to itself. Each
 * initializer sets up one SDK or manager and returns a status text. initOnForeground and
 * initOnBackground group these initializers into lambdas, which the caller runs and whose strings
 * it can use. Main-process-only setup goes into the foreground list, while crash reporting is
 * added for every process. onCreate and onTerminate subscribe to and unsubscribe from foreground
 * changes, which are only logged.
 */
package com.ximalaya.ting.common

import android.app.Application
import android.content.Context

import com.google.auto.service.AutoService
import com.tencent.bugly.crashreport.CrashReport
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.app.ApplicationLifecycle
import com.ximalaya.ting.base.utils.ForegroundBackgroundHelper
import com.ximalaya.ting.base.utils.ForegroundBackgroundObserver
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ProcessUtils
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.DeviceIdManager
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.mainapp.MainAppLoginSdkClient
import com.ximalaya.ting.common.manager.AgentConfigManager
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.LoginConfigManager
import com.ximalaya.ting.common.manager.config.AbTestManager
import com.ximalaya.ting.common.manager.config.FootBallManager
import com.ximalaya.ting.common.manager.image.ImageManager
import com.ximalaya.ting.common.manager.trace.TraceManager
import com.ximalaya.ting.sdk.CarSDK

import loginsdk.ConfigUploadTask

/**
 * AutoService generates a META-INF/services entry, so ServiceLoader can discover this class as an
 * ApplicationLifecycle implementation.
 */
@AutoService(ApplicationLifecycle::class)
open class CommonApplication : ApplicationLifecycle, ForegroundBackgroundObserver {

    companion object {
        const val TAG = "CommonApplication"

        /**
         * Assigned in onAttachBaseContext; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mCommonApplication: CommonApplication
            private set
    }

    private fun initAgreementManager(): String {
        AgreementManager.init()
        return "AgreementManager -->> init complete"
    }

    /**
     * Embeds whatever MMKVUtils.initMMKV returns in the status text.
     */
    private fun initMMKV(context: Context) = "MMKV -->> ${MMKVUtils.initMMKV(context)}"

    private fun initDeviceIdManager(): String {
        DeviceIdManager.init()
        return "DeviceIdManager -->> init complete"
    }

    private fun initFootBallConfig(context: Context): String {
        FootBallManager.initConfig()
        return "Football-Config >> init config"
    }

    private fun initBlockCanary(context: Context): String {
        return "BlockCanary -->> init complete"
    }

    /**
     * Builds a user strategy and marks the device as not a development device, then starts crash
     * reporting with BaseApplication's context.
     */
    private fun initTencentBugly(context: Context): String {
        //Bugly初始化
        val strategy = CrashReport.UserStrategy(context)
        // Delays crash report upload by 2000 ms.
        strategy.setAppReportDelay(2000)
        CrashReport.setIsDevelopmentDevice(context, false)

        //初始化Bugly
        CrashReport.initCrashReport(
            BaseApplication.context,
            "YOUR_BUGLY_APP_ID",
            false,
            strategy
        )
        return "Bugly -->> init complete"
    }

    private fun initX5WebViewCore(): String {
        return "X5WebView -->> init complete"
    }

    private fun initImageManager(context: Context): String {
        ImageManager.init(context)
        return "ImageManager -->> init complete"
    }

    private fun initGlobalLiveData(context: Context): String {
        GlobalUserProfileLiveData.init()
        return "initGlobalLiveData -->> init complete"
    }

    private fun initToastUtil(): String {
        ToastUtil.init(BaseApplication.application)
        return "ToastUtil -->> init complete"
    }

    private fun initMainAppLoginSDK(context: Context): String {
        ConfigUploadTask.LoginSdkHolder.sdkHolder.client =
            MainAppLoginSdkClient(context)
        return "MainAppLoginSDK -->> init complete"
    }

    private fun initSDKBridge(context: Context): String {
        CarSDK.getInstance().initialize(context, "sdk_test")
        return "CarSDK -->> init complete"
    }

    private fun initLoginConfigManager(): String {
        LoginConfigManager.init()
        return "LoginConfigManager -->> init complete"
    }

    private fun initTraceManager(context: Context): String {
        TraceManager.init(context)
        return "TraceManager -->> init complete"
    }

    private fun initAgentConfig() = AgentConfigManager.initAgentConfig()

    private fun initAbTestConfig(context: Context): String {
        AbTestManager.fetchAbTestConfig()
        return "AbTest-Config >> init config"
    }


    /**
     *  这里可以做部分 初始化操作
     *
     */
    override fun onAttachBaseContext(context: Context) {
        mCommonApplication = this
    }

    override fun onCreate(application: Application) {
        // Registers for foreground changes; the same observer is removed again in onTerminate.
        ForegroundBackgroundHelper.addObserve(this)
    }

    override fun initOnForeground(context: Context): List<() -> String> {
        val list = mutableListOf<() -> String>()
        val isMainProcess = ProcessUtils.isMainProcess()
        if (isMainProcess == true) {
            // One lambda runs these steps in order; its result is only the last call's string from
            // initMainAppLoginSDK, and the other status texts are discarded.
            list.add {
                initMMKV(context)
                initImageManager(context)
                initAgreementManager()
                initLoginConfigManager()
                initGlobalLiveData(context)
                //协议接口通过的条件下，才会执行
                if (AgreementManager.checkFirstInstallPrivacySigned()) {
                    initDeviceIdManager()
                }
                initAgentConfig()
                initToastUtil()
                initMainAppLoginSDK(context)
            }
        }
        // Added outside the process check, so crash reporting is started in every process that
        // calls this.
        list.add { initTencentBugly(context) }
        return list
    }

    override fun initOnBackground(context: Context): List<() -> String> {
        val list = mutableListOf<() -> String>()
        // ToastUtil is also initialized in the main-process foreground lambda; this lambda yields
        // only the AbTest status text.
        list.add {
            initToastUtil()
            initFootBallConfig(context)
            initAbTestConfig(context)
        }
        return list
    }

    /**
     * Only logs the state change; no initialization depends on it.
     */
    override fun foregroundBackgroundNotify(isForeground: Boolean) {
        XMLog.d(TAG, "isForeground: $isForeground")
    }

    override fun onTerminate(application: Application) {
        ForegroundBackgroundHelper.removeObserver(this)
    }


}
