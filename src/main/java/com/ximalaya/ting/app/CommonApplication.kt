/*
 * Sets up the application process on start. The main process reads the React Native flag, starts
 * audio transfer, hooks purchase dialogs to activity and player events, logs display metrics and
 * fixes the design width, and starts React Native once the privacy agreement is signed. It also
 * listens for foreground and background changes to start or cancel a memory-release timer. Any
 * other process only installs the record task factory.
 */
package com.ximalaya.ting.app

import android.util.Log
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.ximalaya.ting.android.car.sdk.ai_extension.Factories
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog
import com.ximalaya.ting.app.agent.ToneAgentFactory
import com.ximalaya.ting.app.compose.ratio
import com.ximalaya.ting.app.compose.setSmallestDesignWidthDp
import com.ximalaya.ting.app.manager.audiotransfer.AudioTransferManager
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.ui.purchase.PurchaseDialogManager
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseExtraInterface
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.utils.AbsorptionColor
import com.ximalaya.ting.app.utils.ColorUtil
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.ForegroundBackgroundHelper
import com.ximalaya.ting.base.utils.ForegroundBackgroundObserver
import com.ximalaya.ting.base.utils.ProcessUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.ReactNativeConfigManager
import com.ximalaya.ting.reactnative.IFunctionHandler
import com.ximalaya.ting.reactnative.RNManager
import com.ximalaya.ting.sdk.service.PlayerService
import memoryrelease.MemoryReleaseTimer
import java.io.IOException
import kotlin.math.abs

open class CommonApplication : BaseApplication(), ForegroundBackgroundObserver {
    override fun onCreate() {
        super.onCreate()
        // Only an explicit true result runs the main-process setup; any other result takes the
        // else branch.
        if (ProcessUtils.isMainProcess() == true) {
            // This must come before initReactNativeWhenPrivacySigned, because useReactNative()
            // reads this flag.
            GlobalVariable.useReactNative = ReactNativeConfigManager.useReactNative()
            AudioTransferManager.init()
            observePayEvent()
            printAppInfo()
            changeModeClosePurchase()
            initReactNativeWhenPrivacySigned()
            ForegroundBackgroundHelper.addObserve(this)
        } else {
            // Non-main processes get no listeners, no React Native and no foreground observer.
            Factories.recordTaskFactory = ToneAgentFactory()
        }
    }

    /**
     * 切换模式是否需要关闭会员购买对话框
     */
    private fun changeModeClosePurchase() {
        // Every dialog passed to this hook becomes dismissable on mode change; a null dialog is
        // ignored.
        PurchaseUtil.extraInterface = object : PurchaseExtraInterface {
            override fun setAllowDisMissWhenChangeMode(dialog: PurchaseDialog?) {
                dialog?.allowDismissWhenChangeMode = true
            }
        }
    }

    /**
     * 初始化RN
     */
    private fun initReactNative() {
        // The main-process check is repeated here because this can also run later from the
        // privacy-signed callback. useReactNative() is open, so a subclass can turn React Native
        // off.
        if (ProcessUtils.isMainProcess() == true && useReactNative()) {
            try {
                // An IOException is rethrown unchecked, so a failure here stops startup instead of
                // skipping React Native.
                SoLoader.init(this, OpenSourceMergedSoMapping)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            DefaultNewArchitectureEntryPoint.load(true, true, true)
            // SoLoader has to be initialised first, so this load only works after the init call
            // above.
            SoLoader.loadLibrary("react_codegen_CarBusinessSpec")

            RNManager.init(this, object : IFunctionHandler {
                override fun absorptionColor(
                    url: String,
                    callback: com.ximalaya.ting.reactnative.AbsorptionColor?
                ) {
                    ColorUtil.absorptionColor(url, object : AbsorptionColor {
                        override fun colorCallback(color: Int?) {
                            // The colour, which may be null, is passed straight on; nothing
                            // happens when the React Native callback is null.
                            callback?.colorCallback(color)
                        }
                    })
                }

                override fun handleRouter(uri: String): Boolean {
                    // Returns true whatever the router does with the uri.
                    UriRouter.route(uri)
                    return true
                }

            })
        }
    }

    private fun initReactNativeWhenPrivacySigned() {
        // If the agreement is already signed, React Native starts now; otherwise it starts from
        // the stored callback when signing happens.
        if (AgreementManager.checkFirstInstallPrivacySigned()) {
            initReactNative()
        } else {
            AgreementManager.onPrivacySigned = {
                initReactNative()
            }
        }
    }

    open fun useReactNative(): Boolean {
        return GlobalVariable.useReactNative
    }

    private fun observePayEvent() {
        registerActivityLifecycleCallbacks(PurchaseDialogManager)
        // Both managers listen on the same PlayerService instance.
        PlayerService.getInstance().registerPlayerStatusListener(PurchaseDialogManager)
        PlayerService.getInstance().registerPlayerStatusListener(PlayStatusManager)
    }

    private fun printAppInfo() {
        val sb = StringBuilder("\n")
        sb.append("***********************\n")
            .append("package-name: ${AppUtil.getPackageName()}\n")
            .append("app-version: ${AppUtil.getVersionName()}\n")
            .append("app-channel: ${AppUtil.getChannel()}\n")
            .append("screen-size: ${resources.displayMetrics.widthPixels}X${resources.displayMetrics.heightPixels}\n")
            .append("smallestScreenWidthDp: ${resources.configuration.smallestScreenWidthDp}\n")
            .append("screenWidthDp: ${resources.configuration.screenWidthDp}\n")
            .append("screenHeightDp: ${resources.configuration.screenHeightDp}\n")
            .append("***********************")
        XMLog.e("BaseApplication", "onResume: $sb")
        // Runs only while ratio is still 0f. It picks whichever of screenWidthDp and
        // screenHeightDp is closer to smallestScreenWidthDp. For example, with smallest 720, width
        // 1280 and height 720, the gaps are 560 and 0, so height 720 is used. In portrait, with
        // width 720 and height 1280, width 720 is used.
        if (ratio == 0f) {
            val heightGap =
                resources.configuration.smallestScreenWidthDp - resources.configuration.screenHeightDp
            setSmallestDesignWidthDp(
                if (abs(resources.configuration.smallestScreenWidthDp - resources.configuration.screenWidthDp) < abs(
                        heightGap
                    )
                ) resources.configuration.screenWidthDp else resources.configuration.screenHeightDp)
        }
    }

    override fun foregroundBackgroundNotify(isForeground: Boolean) {
        // Nothing happens until the privacy agreement is signed and releaseMemoryBackground is on.
        if(AgreementManager.checkFirstInstallPrivacySigned()){
            if (GlobalVariable.releaseMemoryBackground) {
                if (!isForeground) {
                    val timer = MemoryReleaseTimer.Holder.instance
                    // Remember when the app went to the background and start the release timer
                    synchronized(timer.lock) {
                        // The background time is recorded under the lock before the timer starts,
                        // so the timer and a later cancel see one consistent state.
                        timer.backgroundTime = System.currentTimeMillis()
                        Log.d("BackgroundMemoryRelease", "onAppBackgrounded: starting memory release timer (10 minutes)")
                        timer.startReleaseTimer()
                    }
                } else {
                    val timer = MemoryReleaseTimer.Holder.instance
                    // Back in the foreground: cancel the pending release
                    synchronized(timer.lock) {
                        // Monitors are reentrant, so taking timer.lock again while already holding
                        // it does not block.
                        synchronized(timer.lock) {
                            timer.cancelReleaseTimer()
                            // The timer is cancelled and backgroundTime set to -1L in one locked
                            // step.
                            timer.backgroundTime = -1L
                        }
                    }
                }
            }
        }
    }
}
