/*
 * Hosts a React Native screen inside an Android activity for a car app. It loads the rn_car bundle
 * into a ReactFragment in one of three ways: straight away, from a tingcar deep link, or after the
 * car SDK reports its status. Each configuration change is diffed against a saved copy in
 * oldConfig and forwarded to the React side as CONFIG_UI_MODE_CHANGED or
 * CONFIG_LAYOUT_SIZE_CHANGED events, and a density change recreates the activity. A broadcast
 * receiver paired between onCreate and onDestroy handles back, home, exit and GC actions, and car
 * SDK session events drive login and subscription updates. On destroy it uses reflection to clear
 * react-native-screens singleton fields that hold views bound to an activity.
 */
package com.ximalaya.ting.app.ui.reactnative

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.ximalaya.ting.app.R as AppR
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.agent.helper.AgentHelper
import com.ximalaya.ting.app.compose.ratio
import com.ximalaya.ting.app.compose.setSmallestDesignWidthDp
import com.ximalaya.ting.app.helper.LoginGuideHelper
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.hasCheckLogin
import com.ximalaya.ting.app.ui.main.MainViewModel
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.app.ui.main.search.SearchViewFragment
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ActivityUtil
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.AgentConfigManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.reactnative.IContainer
import com.ximalaya.ting.reactnative.IRNFragment
import com.ximalaya.ting.reactnative.container.IScreenHandler
import com.ximalaya.ting.reactnative.container.ReactFragment
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.CarSDKSessionEventDispatcher
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import com.ximalaya.ting.sdk.service.PlayerService

import dagger.hilt.android.AndroidEntryPoint

import unnamed.FloatBallView

/**
 * @Desc react承载宿主页
 */
@AndroidEntryPoint(MediaBaseActivity::class)
class ReactActivity : Hilt_ReactActivity<MainViewModel>(), CarSDKSessionEventDispatcher.ICarSDKSessionEventCallback,
    IContainer, View.OnClickListener {

    /**
     * 跳转二级页
     */
    private var isSecondPage = false

    private val DELAY_TIME_WAIT_SDK_INIT = 3000
    private val DELAY_TIME_NO_WAIT_SDK_INIT = 1500

    /**
     * Set by startReactFragment or startReactFragmentWithUri. The event senders only send when
     * this is an IRNFragment, so events raised before the fragment exists are dropped silently.
     */
    private var mReactFragment: BaseFragment? = null
    private var mSendPlayBarHeight: Boolean = false
    /**
     * Looked up lazily from fl_play_bar_container the first time adaptWhenDensityChanged needs it,
     * then reused.
     */
    private var miniBarView: View? = null

    /**
     * Copy of the configuration taken in onCreate and overwritten at the end of every
     * onConfigurationChanged. Each diff therefore compares against the previous change, not
     * against the launch state.
     */
    private var oldConfig: Configuration? = null

    /**
     * Value returned by needWaitCarSDKInit on the first launch; true makes that launch wait for
     * the car SDK status before showing React content.
     */
    private val LOAD_BUNDLE_AFTER_CAR_SDK = true

    /**
     * Replaced with the real uiMode in onCreate before any comparison. onConfigurationChanged
     * compares against it and updates it after a change.
     */
    private var uiMode :Int = -100
    /**
     * Density at creation. adaptWhenDensityChanged uses it as the fallback divisor when oldConfig
     * is null, and as the check that forces the scale back to 1.
     */
    private var originalDpi = DisplayMetrics.DENSITY_DEFAULT

    private lateinit var playLeftFragment: View
    /**
     * Assigned in initView. startReactFragmentWithUri hides it, so that method must only run after
     * initView.
     */
    private lateinit var debugButton: Button
    private lateinit var topSearchFragment: View
    /**
     * Assigned in initView. getContainerHeight and getContainerWidth read it, so calling them
     * before initView throws for an uninitialized lateinit.
     */
    private lateinit var rnLayoutContainer: View

    private var mLastPressBackTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // 不恢复旧的 Fragment 状态
        super.onCreate(null)
        // Stores the creation timestamp in a static field of ReactRootView so later timing traces
        // can measure from this point.
        ReactRootView.sBegin = System.currentTimeMillis()
        // This callback is unregistered in onDestroy, so onSessionEvent only receives events while
        // this activity is alive.
        CarSDKSessionEventDispatcher.registerSessionEventCallback(this)
        AccountSDKAbilityManger.get()?.registerVehicleAccountChangeListener()
        AccountSDKAbilityManger.get()?.queryVehicleAccountBindState()
        RNUtils.loge("traceTime", "ReactActivity onCreate")
        // Copies the configuration rather than keeping the live object, so the later setTo in
        // onConfigurationChanged updates a separate snapshot.
        oldConfig = Configuration(resources?.configuration)
        originalDpi = resources?.displayMetrics?.densityDpi ?: DisplayMetrics.DENSITY_DEFAULT
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws, so both calls must stay in these lifecycle methods.
        registerBroadReceiver()
        uiMode = resources.configuration.uiMode
        XMLog.i(TAG, "-uiMode- onCreate:uiMode = $uiMode")
        // super.onCreate was given null, so saved fragments are not restored. This also tries to
        // drop any fragments still listed, and any exception is only logged so startup continues.
        if (savedInstanceState != null) {
            try {
                supportFragmentManager.fragments.clear()
            } catch (e: Exception) {
                RNUtils.loge("ReactActivity", "Error clearing fragment state: ${e.message}")
            }
        }
    }

    /**
     * 处理原生返回事件，RN 的返回事件由 Activity 转发给 ReactFragment
     */
    override fun onBackPressed() {
        // The tag must match the one used when the fragment is added in startReactFragment and
        // startReactFragmentWithUri.
        val fragment = supportFragmentManager.findFragmentByTag("reactFragment")
        // If the fragment is missing or is not a ReactFragment, the back press is not consumed and
        // falls through to the default handling.
        val backConsumed = if (fragment is ReactFragment) fragment.onBackPressed() else false
        if (backConsumed) return
        super.onBackPressed()
    }

    override fun onBindLayout(): Int {
        return AppR.layout.activity_react_container
    }

    private fun initDebugButton() {
        // Opens ReactDebugActivity. The deep-link path hides this button before the fragment is
        // added.
        debugButton.setOnClickListener { startActivity(Intent(this, ReactDebugActivity::class.java)) }
    }

    /**
     * The views must be found before loadBundle, because the deep-link branch of loadBundle
     * touches debugButton.
     */
    override fun initView() {
        debugButton = findViewById<Button>(AppR.id.btn_debug)
        rnLayoutContainer = findViewById<View>(AppR.id.fl_react_container)
        initDebugButton()

        loadBundle()
        if (AgentConfigManager.isAgentEnable()) {
            addAgentFloatBallView()
        }

        showLoginDialogIfNeeded()

        // 主线程空闲时：CarSDK 可用则自动播放，不可用则保留该 IdleHandler 等下次空闲
        Looper.myQueue().addIdleHandler {
            if (CarSDKStatusManager.isCarSDKAvailable()) {
                AutoPlayManager.autoPlay()
            }
            !CarSDKStatusManager.isCarSDKAvailable()
        }
    }

    // 添加浮球
    private fun addAgentFloatBallView() {
        MMKVUtils.getBoolean("display", true)
        // The floatball container lives under the window content view, and later calls look it up
        // again by the same id.
        val layout: FrameLayout =
            findViewById<View>(android.R.id.content).findViewById<FrameLayout>(
                R.id.fl_floatball_container
            )
        // Posted so that layout.height is measured before the ball position is computed from it.
        layout.post {
            val floatballView: View = FloatBallView(this)
            var ballSize = resources.getDimensionPixelSize(R.dimen.px_100)
            var rMargin = resources.getDimensionPixelSize(R.dimen.px_20)
            val screenType = ScreenUtil.getScreenType()
            // The bottom margin depends on screen type. Ultra-narrow screens also get a larger
            // ball and side margin just below.
            val bMargin = when (screenType) {
                ScreenType.LANDSCAPE -> resources.getDimensionPixelSize(R.dimen.px_56)
                ScreenType.ULTRA_NARROW -> resources.getDimensionPixelSize(R.dimen.px_96)
                else -> resources.getDimensionPixelSize(R.dimen.px_176)
            }
            if (screenType == ScreenType.ULTRA_NARROW) {
                ballSize = resources.getDimensionPixelSize(R.dimen.px_120)
                rMargin = resources.getDimensionPixelSize(R.dimen.px_30)
            }
            // Places the ball's top edge above the bottom of the container. Example: a container
            // height of 720 with a ball of 100 and a bottom margin of 56 gives top = 564.
            val top = layout.height - ballSize - bMargin
            val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ballSize, ballSize)
            // rMargin is applied as the left margin, so the ball sits near the bottom-left of the
            // container.
            lp.leftMargin = rMargin
            lp.topMargin = top
            floatballView.layoutParams = lp
            // Clears the container first, so repeated calls from onConfigurationChanged replace
            // the ball instead of stacking several.
            layout.removeAllViews()
            layout.addView(floatballView)
        }
    }

    private fun showLoginDialogIfNeeded() {
        // The observer is bound to this activity's lifecycle. hasCheckLogin is a shared flag, so
        // the reward check runs on the first logged-in emission only while that flag stays unset.
        GlobalUserProfileLiveData.observe(this) {
            if (!hasCheckLogin && it.isLogin) {
                hasCheckLogin = true
                LoginDialogFragment.checkLoginReward(supportFragmentManager)
            }
            // Runs on every profile emission, whether or not the user is logged in.
            LoginGuideHelper.guideLoginIfNeeded(this)
        }
    }

    /**
     * Chooses one of three paths: a deep link opens immediately; otherwise the fragment starts now
     * if no wait is needed or the SDK is already available; otherwise it starts when the SDK
     * reports either status.
     */
    private fun loadBundle() {
        XMLog.d(TAG, "loadBundle  intent?.data = ${intent?.data}")
        val data = intent?.data
        // 通过 tingcar://open?msg_type 打开时，跳过等待 carSDKAvailable，直接开启rn页面
        if (data != null && data.toString().startsWith("tingcar://open?msg_type")) {
            isSecondPage = true
            startReactFragmentWithUri(data)
        } else if (!needWaitCarSDKInit() || CarSDKStatusManager.isCarSDKAvailable()) {
            startReactFragment()
        } else {
            // 等待 CarSDK 状态通知后再开启rn页面
            CarSDKStatusManager.registerStatusListener(object : ICarSDKStatusListener {
                override fun onAvailable() {
                    startReactFragment()
                }


                override fun onUnavailable() {
                    startReactFragment()
                }
            })
        }
    }

    /**
     * 是否需要等待CarSDK初始化之后，再显示RN内容
     */
    private fun needWaitCarSDKInit(): Boolean {
        val loadBundleWithoutCarSDKInit = MMKVUtils.getBoolean("loadBundleWithoutCarSDKInit", false)
        RNUtils.logd("loadBundleWithoutCarSDKInit: $loadBundleWithoutCarSDKInit")
        if (loadBundleWithoutCarSDKInit) {
            return false
        }
        MMKVUtils.putBoolean("loadBundleWithoutCarSDKInit", true)
        return LOAD_BUNDLE_AFTER_CAR_SDK
    }

    /**
     * The order matters: the diff is computed against oldConfig before oldConfig is overwritten at
     * the end of this method.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PurchaseUtil.resetDialogSizeWhenConfigChanged()
        // diff is null only when oldConfig is null; in that case all the change handling below is
        // skipped.
        val diff = oldConfig?.diff(newConfig)
        // The status bar text color is refreshed unless immersive status bars are on and the page
        // type is 3 or 4.
        if (GlobalVariable.enableImmerseStatusBar && (mPageType == 3 || mPageType == 4)) {

        } else {
            statusBarTextColor()
        }
        if (diff != null) {
            // UI-mode changes are detected by comparing the stored uiMode value, not by the
            // CONFIG_UI_MODE bit of diff; that bit is only logged in the else branch.
            val uiModeNew =resources.configuration.uiMode
            XMLog.i(TAG,"-uiMode- onConfigurationChanged:uiModeOld = $uiMode")
            XMLog.i(TAG,"-uiMode- onConfigurationChanged:uiModeNew = $uiModeNew")
            if (uiModeNew != uiMode) {
                XMLog.i(TAG,"ui mode changed")
                // React is told at once. The native search bar and play bar are rebuilt after a
                // 400 ms post on a new Handler.
                sendUIModeChangedEvent(newConfig)
                Handler().postDelayed({ setupNativeUIModeChanged() }, 400)
                uiMode = uiModeNew
            } else{
                XMLog.i(TAG,"not ui mode change ${(diff and ActivityInfo.CONFIG_UI_MODE)}")
            }
            // Any of screen size, smallest screen size or orientation in diff triggers a layout
            // event to React.
            if ((diff and (ActivityInfo.CONFIG_SCREEN_SIZE or ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE or ActivityInfo.CONFIG_ORIENTATION)) != 0) {
                XMLog.i(TAG,"layout direction or size changed")
                sendLayoutSizeChangedEvent()
            } else{
                XMLog.i(TAG,"not layout direction or size change ${diff and ActivityInfo.CONFIG_SCREEN_SIZE}")
            }

            // A density change recreates the whole activity, so the fragment and views are rebuilt
            // from scratch with the new density.
            if ((diff and ActivityInfo.CONFIG_DENSITY) != 0) {
                XMLog.i(TAG,"density changed")
                recreate()
            } else{
                XMLog.i(TAG,"not density change .")
            }

        }
        // The ball is re-added or removed on every configuration change, so toggling the agent
        // setting takes effect here too.
        if (AgentConfigManager.isAgentEnable()) {
            addAgentFloatBallView()
        } else {
            val layout: FrameLayout? = findViewById<FrameLayout>(R.id.fl_floatball_container)
            layout?.removeAllViews()
        }

        // Copies newConfig into the snapshot so the next diff starts from this configuration.
        oldConfig?.setTo (newConfig)
    }

    override fun needAdaptStatusBar(): Boolean {
        return false
    }

    /**
     * Scales the mini play bar by the ratio of the new density to the old one. Example: old 160
     * and new 320 give a scale of 2, so a width of 100 becomes 200. If the new density equals
     * originalDpi, the scale is forced to 1.
     */
    private fun adaptWhenDensityChanged(newConfig: Configuration) {
        XMLog.d(TAG, "adaptWhenDensityChanged,  new:${newConfig.densityDpi}, old: ${oldConfig?.densityDpi} ")
        var scale = newConfig.densityDpi.toFloat() / (oldConfig?.densityDpi ?: originalDpi)
        if (originalDpi == newConfig.densityDpi) scale = 1f
        XMLog.d(TAG, "adaptWhenDensityChanged, scale: $scale")
        if (miniBarView == null) miniBarView = findViewById(AppR.id.fl_play_bar_container)
        val layoutParams = miniBarView?.layoutParams
        XMLog.d(
            TAG,
            "adaptWhenDensityChanged,before width: ${layoutParams?.width}, height: ${layoutParams?.height} "
        )
        layoutParams?.let {
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, stay unchanged.
            if (it.width > 0) it.width = (it.width * scale).toInt()
            if (it.height > 0) it.height = (it.height * scale).toInt()
            (it as ViewGroup.MarginLayoutParams).let {
                it.leftMargin = (it.leftMargin * scale).toInt()
                it.bottomMargin = (it.bottomMargin * scale).toInt()
            }
            miniBarView?.layoutParams = it
        }
        XMLog.d(
            TAG,
            "adaptWhenDensityChanged,after width: ${miniBarView?.layoutParams?.width}, height: ${miniBarView?.layoutParams?.height} "
        )

        val fragment = supportFragmentManager.findFragmentByTag("MiniPlayerFragment")
        if (fragment is BaseFragment) {
            // The fragment receives the raw density ratio, without the reset to 1 that the local
            // scale gets when the density is back to originalDpi.
            fragment.adaptWhenDensityChanged(newConfig.densityDpi / (oldConfig?.densityDpi
                ?: originalDpi).toFloat())
        }
    }

    /**
     * Uses the display height for screen types other than landscape and ultra-narrow; for those
     * two it uses the second element of the dialog size array.
     */
    private fun getScreenHeight(): Int {
        val screenType = ScreenUtil.getScreenType()
        return if (screenType != ScreenType.LANDSCAPE && screenType != ScreenType.ULTRA_NARROW) {
            ScreenUtil.getDisplayHeight(this)
        } else {
            ScreenUtil.getScreenDialogSize(this)[1]
        }
    }

    /**
     * 小窗，分屏，竖屏，全屏等情况对应的布局模式
     */
    override fun layoutMode(): Int {
        // Multi-window mode returns 256 regardless of screen type. Otherwise each type maps to a
        // mode, for example portrait gives 16 and ScreenType.NULL falls back to 2, the same value
        // as landscape.
        if (ScreenUtil.multiWindowMode > 0) {
           return 256
        } else {
            var layoutMode = 0
            when(ScreenUtil.getScreenType()) {
                ScreenType.LANDSCAPE -> layoutMode = 2
                ScreenType.SQUARE -> layoutMode = 256
                ScreenType.PORTRAIT -> layoutMode = 16
                ScreenType.ULTRA_NARROW -> layoutMode = 512
                ScreenType.NULL -> layoutMode = 2
            }

            return layoutMode
        }
    }

    /**
     * Always reports 0.0.
     */
    override fun getPlayBarHeight(): Double {
        return 0.0
    }

    override fun onResume() {
        super.onResume()
        printAppInfo()
        // A ratio of 0 means the design width has not been set yet. The dp dimension closer to
        // smallestScreenWidthDp is chosen. Example: smallest 600, width 1024, height 600 gives
        // differences 424 and 0, so 600 (the height) is used.
        if (ratio == 0f) {
            val designWidthDp: Int =
                if (Math.abs(resources.configuration.smallestScreenWidthDp - resources.configuration.screenWidthDp) < Math.abs(
                        resources.configuration.smallestScreenWidthDp - resources.configuration.screenHeightDp
                    )
                ) {
                    resources.configuration.screenWidthDp
                } else {
                    resources.configuration.screenHeightDp
                }
            setSmallestDesignWidthDp(designWidthDp)

        }
    }

    /**
     * Builds one multi-line block of package, version, channel and screen metrics and logs it at
     * error level on every resume.
     */
    private fun printAppInfo() {
        val info = StringBuilder()
        info.append("\n***********************\n")
        info.append("package-name: " + AppUtil.getPackageName()).append("\n")
        info.append("app-version: " + AppUtil.getVersionName()).append("\n")
        info.append("app-channel: " + AppUtil.getChannel()).append("\n")
        info.append("screen-size: " + resources.displayMetrics.widthPixels.toString() + "X" + resources.displayMetrics.heightPixels).append("\n")
        info.append("smallestScreenWidthDp: " + resources.configuration.smallestScreenWidthDp).append("\n")
        info.append("density: " + resources.displayMetrics.density).append("\n")
        info.append("screenWidthDp: " + resources.configuration.screenWidthDp).append("\n")
        info.append("screenHeightDp: " + resources.configuration.screenHeightDp).append("\n")
        info.append("screenOrientation: " + resources.configuration.orientation).append("\n")
        info.append("decorView-width: " + window.decorView.width).append("\n")
        info.append("decorView-height: " + window.decorView.height).append("\n")
        info.append("screentType: " + ScreenUtil.getScreenType()).append("\n")
        info.append("***********************")
        XMLog.e(TAG, "onResume: " + info)
    }

    private val mBroadReceiver = object : BroadcastReceiver() {
        // Actions not listed in the when block are ignored, and a null action returns early.
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            XMLog.d(TAG, "action: $action")
            if (action == null) {
                return
            }
            // Sends the back action through the activity's back dispatcher, so registered back
            // callbacks get a chance to handle it.
            when (action) {
                "com.ximalaya.ting.android.car.back" -> onBackPressedDispatcher.onBackPressed()
                //GC告警
                "com.ximalaya.ting.android.car.gc" -> {
                    println("ximalaya ting car force gc")
                    // Handles the GC action by calling System.gc, which only requests a
                    // collection.
                    System.gc()
                }
                "com.ximalaya.ting.android.car.back.home" -> {
                    PlayerService.getInstance().pause()
                    val packageManager: PackageManager? = this@ReactActivity.packageManager
                    if (packageManager == null) {
                        ActivityStackManager.getInstance().finishAllActivity()
                        return
                    }
                    val mainIntent = Intent(Intent.ACTION_MAIN)
                    mainIntent.addCategory(Intent.CATEGORY_HOME)
                    val resolveInfo =
                        packageManager.resolveActivity(mainIntent, 0)
                    if (resolveInfo == null) {
                        ActivityStackManager.getInstance().finishAllActivity()
                        return
                    }
                    val activityInfo = resolveInfo.activityInfo
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.setComponent(ComponentName(activityInfo.packageName, activityInfo.name))
                    startActivity(intent)
                }
                "com.ximalaya.ting.android.car.exit" -> {
                    PlayerService.getInstance().pause()
                    // Pauses playback first, then ends the whole process.
                    System.exit(0)
                }
            }
        }
    }

    private fun registerBroadReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ximalaya.ting.android.car.back")
        intentFilter.addAction("com.ximalaya.ting.android.car.back.home")
        intentFilter.addAction("com.ximalaya.ting.android.car.exit")
        intentFilter.addAction("com.ximalaya.ting.android.car.gc")
        registerReceiver(mBroadReceiver, intentFilter)
    }

    /**
     * Runs only while this activity is registered, between onCreate and onDestroy.
     */
    override fun onSessionEvent(event: String?, extras: Bundle?) {
        XMLog.d(TAG, "receive sdk event -> $event")
        if ("login_expired" == event) {
            ToastUtil.showToast("登录过期，请重新登录")
            // The login dialog is only shown when the activity is still usable; the toast is shown
            // either way.
            if (ActivityUtil.isActivityAvailable(this)) {
                LoginDialogFragment.show(supportFragmentManager)
            }
        } else if ("subscribe_changed" == event) {
            val albumMediaId = extras?.getString("album_media_id")
            // A missing extras bundle or a missing key reports the album as not subscribed.
            val isSubscribed = extras?.getBoolean("is_subscribed") ?: false
            AlbumStateObservable.notifySubscribeStateChange(albumMediaId, isSubscribed)
        }
    }

    /**
     * The reflective cleanup runs before super.onDestroy and the unregister calls. The receiver is
     * unregistered last.
     */
    override fun onDestroy() {
        XMLog.i("ReactActivity_leak", "ReactActivity onDestroy, hashCode: ${hashCode()}")

        // 清理 ScreenDummyLayoutHelper 的静态单例引用，避免内存泄漏
        cleanupScreenDummyLayoutHelperReferences(this)

        super.onDestroy()
        CarSDKSessionEventDispatcher.unregisterSessionEventCallback(this)
        AccountSDKAbilityManger.get()?.unregisterVehicleAccountChangeListener()
        VersionUpdateManager.cancelUpdate()
        unregisterReceiver(mBroadReceiver)
    }

    /**
     * 清理 react-native-screens 库中 ScreenDummyLayoutHelper 的静态单例持有的 View 引用
     * 避免因静态单例持有 Activity Context 导致的内存泄漏
     * 使用反射只清理 View 字段并重置初始化标记，保留单例本身
     */
    private fun cleanupScreenDummyLayoutHelperReferences(activity: Activity) {
        try {
            // 通过反射获取 ScreenDummyLayoutHelper 单例
            val companion = ScreenDummyLayoutHelper::class.java
            // getInstance is called as a static method, which is why invoke receives null as its
            // receiver.
            val getInstanceMethod = companion.getDeclaredMethod("getInstance")
            val helperInstance = getInstanceMethod.invoke(null)

            if (helperInstance == null) {
                XMLog.i("ReactActivity_leak", "ScreenDummyLayoutHelper instance is null, no cleanup needed")
                return
            }

            XMLog.i("ReactActivity_leak", "Cleaning up ScreenDummyLayoutHelper references for Activity: ${activity.hashCode()}")

            // 直接使用 isLayoutInitialized 字段检查是否已初始化
            try {
                // If the helper reports its layout as not initialized, nothing holds views yet and
                // the method returns early.
                val isInitializedField = companion.getDeclaredField("isLayoutInitialized")
                isInitializedField.isAccessible = true
                val isInitialized = isInitializedField.getBoolean(helperInstance)

                if (!isInitialized) {
                    XMLog.i("ReactActivity_leak", "ScreenDummyLayoutHelper View not initialized, no cleanup needed")
                    return
                }

                // ===== 1. 清理可能持有 Activity Context 的 View 字段 =====
                cleanupViewField(companion, helperInstance, "coordinatorLayout", activity)

                cleanupViewField(companion, helperInstance, "appBarLayout", activity)

                cleanupViewField(companion, helperInstance, "toolbar", activity)

                // ===== 2. 清理 dummyContentView =====
                try {
                    cleanupViewField(companion, helperInstance, "dummyContentView", activity)
                } catch (e: NoSuchFieldException) {
                    // dummyContentView 字段可能不存在，忽略
                }

                // ===== 3. 重置 isLayoutInitialized 强制重新 init =====
                try {
                    // Resetting the flag makes the helper initialize its views again on next use,
                    // instead of reusing the cleared fields.
                    isInitializedField.setBoolean(helperInstance, false)
                    XMLog.i("ReactActivity_leak", "Reset isLayoutInitialized flag to false")
                } catch (e: Exception) {
                    XMLog.e("ReactActivity_leak", "Failed to reset isLayoutInitialized: ${e.message}")
                }
            } catch (e: NoSuchFieldException) {
                XMLog.e("ReactActivity_leak", "Field 'isLayoutInitialized' not found: ${e.message}")
            } catch (e: Exception) {
                XMLog.e("ReactActivity_leak", "Failed to check isLayoutInitialized: ${e.message}")
            }
        } catch (e: ClassNotFoundException) {
            XMLog.e("ReactActivity_leak", "ScreenDummyLayoutHelper class not found: ${e.message}")
        } catch (e: Exception) {
            XMLog.e("ReactActivity_leak", "Failed to cleanup ScreenDummyLayoutHelper: ${e.message}", e)
        }
    }

    /**
     * 清理指定的 View 字段
     * 只处理持有 Activity Context 的 View，其它 Context 不处理
     */
    private fun cleanupViewField(
        helperClass: Class<*>,
        helperInstance: Any?,
        fieldName: String,
        activity: Activity
    ) {
        // Reads the named field reflectively. A null or non-View value returns without changes,
        // and a missing field is logged at debug level and skipped.
        try {
            val field = helperClass.getDeclaredField(fieldName)
            field.isAccessible = true
            val view = field.get(helperInstance) as? View ?: return
            val viewContext = view.context
            // The view's context and this activity are compared by hashCode to decide which branch
            // below runs.
            val viewContextHash = viewContext.hashCode()
            val currentActivityHash = activity.hashCode()

            // 检查 View 持有的 Context 是否是当前 Activity
            when {
                // 检查 Context 是否是当前 Activity
                viewContext is Activity && viewContextHash == currentActivityHash -> {
                    // For this activity's context the field is nulled. If that fails, the view's
                    // own references are stripped instead, so the singleton keeps a view that no
                    // longer links back through its parent, listeners or background.
                    XMLog.i("ReactActivity_leak", "Found $fieldName holding this Activity's Context ($currentActivityHash), attempting to clear")
                    try {
                        // 尝试清空字段引用（如果字段不是 final 的）
                        field.set(helperInstance, null)
                        XMLog.i("ReactActivity_leak", "Successfully cleared $fieldName field")
                    } catch (e: Exception) {
                        XMLog.e("ReactActivity_leak", "Failed to clear $fieldName field: ${e.message}")
                        // 即使清空失败，也要手动清理 View 内部的引用关系（移除监听器、从父布局移除等）
                        try {
                            cleanupViewInternalReferences(view, activity)
                        } catch (ex: Exception) {
                            XMLog.e("ReactActivity_leak", "Failed to cleanup $fieldName internal references: ${ex.message}")
                        }
                    }
                }
                // Context 是其它 Activity
                viewContext is Activity && viewContextHash != currentActivityHash -> {
                    // A view bound to a different Activity is also nulled, but if that fails
                    // nothing more is done.
                    XMLog.w("ReactActivity_leak", "$fieldName holds different Activity's Context ($viewContextHash vs $currentActivityHash)")
                    try {
                        // 虽然不是当前 Activity，但也清理一下引用关系
                        field.set(helperInstance, null)
                        XMLog.i("ReactActivity_leak", "Cleared $fieldName field (different Activity)")
                    } catch (e: Exception) {
                        XMLog.e("ReactActivity_leak", "Failed to clear $fieldName field: ${e.message}")
                    }
                }
                // 其它 Context（如 ApplicationContext），不需要处理
                else -> {
                }
            }
        } catch (e: NoSuchFieldException) {
            // 字段可能不存在，忽略
            XMLog.d("ReactActivity_leak", "Field '$fieldName' not found, skipping")
        } catch (e: Exception) {
            XMLog.e("ReactActivity_leak", "Failed to cleanup $fieldName: ${e.message}")
        }
    }

    /**
     * 清理 View 内部的引用关系
     * 当无法清空静态单例中的 View 字段时，手动清理 View 内部的引用关系
     */
    private fun cleanupViewInternalReferences(view: View, activity: Activity) {
        // Fallback when the singleton field cannot be nulled. Each step is best effort, and any
        // failure is logged instead of thrown.
        try {
            // 1. 从父布局中移除 View
            (view.parent as? ViewGroup)?.let { viewGroup ->
                try {
                    // Detaching the view from its parent breaks the parent's hold on it, along
                    // with that parent's own context link.
                    viewGroup.removeView(view)
                    XMLog.i("ReactActivity_leak", "Removed view from parent")
                } catch (e: Exception) {
                    XMLog.d("ReactActivity_leak", "Failed to remove view from parent: ${e.message}")
                }
            }

            // 2. 移除所有监听器（防止回调持有 Activity 引用）
            view.setOnClickListener(null)
            // Click, long-click and touch listeners are cleared because their callbacks can
            // capture the activity.
            view.setOnLongClickListener(null)
            view.setOnTouchListener(null)

            // 3. 移除背景（可能持有 Context）
            view.background = null

            XMLog.i("ReactActivity_leak", "Cleaned up view internal references")
        } catch (e: Exception) {
            XMLog.e("ReactActivity_leak", "Failed to cleanup view internal references: ${e.message}")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request codes 1001 and 1002 are handled. Only the first result is checked, so a
        // grant of the first permission counts as success. Code 1001 passes type "2" and 1002
        // passes "1" to the agent dialog.
        if (requestCode == 1001 || requestCode == 1002) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val type = if (requestCode == 1001) {
                    "2"
                } else {
                    "1"
                }
                AgentHelper.showAgentDialog(type, AgentHelper.mSourceStatic)
            } else {
                AgentHelper.showPermissionDeniedDialog(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes dispatchRoute and any later reads of intent see the new intent rather
        // than the launch one.
        setIntent(intent)
        XMLog.d(TAG, "entry onNewIntent")
        dispatchRoute()
    }

    private fun dispatchRoute() {
        XMLog.d(TAG, "entry dispatchRoute")
        // Only intents that carry a data URI are routed; the full URI string is passed to
        // UriRouter.
        if (intent.data != null) {
            XMLog.d(TAG, "dispatchRoute intent.data = ${intent.data}")
            UriRouter.route(intent.data.toString())
        }
    }

    override fun onClick(p0: View?) {
    }

    /**
     * Missing extras fall back to an empty Bundle, and getReactFragment adds the bundle name to
     * it.
     */
    private fun startReactFragment() {
        var extras = intent?.extras
        if (extras == null) {
            extras = Bundle()
        }
        val isDebug = extras.getBoolean("isDebug", false)
        XMLog.d(TAG, "extra = $extras")
        mReactFragment = getReactFragment(extras, isDebug)

        RNUtils.loge("traceTime", "ReactActivity startReactFragment")
        // commitAllowingStateLoss lets this run from car SDK callbacks even after the activity
        // state is saved, without throwing.
        supportFragmentManager.beginTransaction()
            .add(AppR.id.fl_react_container, mReactFragment!!, "reactFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Both branches set the bundle name to rn_car. The debug branch also sets the debug-server
     * flag, and a null isDebug takes the normal branch.
     */
    private fun getReactFragment(extras: Bundle, isDebug: Boolean?): BaseFragment {
        val reactFragment: ReactFragment
        if (isDebug == true) {
            //debug 专用
            extras.putString("bundle", "rn_car")
            extras.putBoolean("__is_debug_server__", true)
            reactFragment = ReactFragment.newInstance(extras, this)
        } else {
            //正常使用的，实际打包
            extras.putString("bundle", "rn_car")
            reactFragment = ReactFragment.newInstance(extras, this)
        }
        return reactFragment
    }

    private fun startReactFragmentWithUri(data: Uri) {
        RNUtils.logd("startReactFragmentWithUri", data.toString())
        debugButton.visibility = View.GONE
        val bundle = data.getQueryParameter("bundle")
        val initData = bundleOf()

        val params = bundleOf()
        data.getQueryParameterNames().forEach {
            params.putString(it, data.getQueryParameter(it))
        }
        initData.putBundle("initData", params)

        initData.putString("bundle", bundle)
        initData.putString("router", data.toString())

        // Stays null when the intent has no extras, which getReactFragment treats like false.
        var isDebug: Boolean? = null
        intent?.extras?.let {
            isDebug = it.getBoolean("isDebug", false)
        }
        mReactFragment = getReactFragment(initData, isDebug)
        supportFragmentManager.beginTransaction()
            .add(AppR.id.fl_react_container, mReactFragment!!, "reactFragment")
            .commitAllowingStateLoss()
    }

    /**
     * 深色模式切换后，重新加载原生的搜索栏、播放栏并刷新背景
     */
    private fun setupNativeUIModeChanged() {
        // Fresh fragment instances are swapped in so the search bar and play bar inflate again
        // with the new theme resources.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_search_container, SearchViewFragment()).commit()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_player_container, PlayBarFragment()).commit()
        findViewById<View>(R.id.view_root)?.background = ContextCompat.getDrawable(this, R.color.bg_content_area)
        // In landscape and ultra-narrow layouts the play bar background goes on view_play_bar_bg.
        // Otherwise it goes on the player container, and view_play_bar_bg is made transparent.
        if (ScreenUtil.getScreenType() == ScreenType.LANDSCAPE || ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW) {
            findViewById<View>(R.id.view_play_bar_bg)?.background = ContextCompat.getDrawable(this, R.drawable.shape_play_bar_bg)
        } else {
            findViewById<View>(R.id.fl_player_container)?.background = ContextCompat.getDrawable(this, R.drawable.shape_play_bar_bg)
            findViewById<View>(R.id.view_play_bar_bg)?.background = ContextCompat.getDrawable(this, AppR.color.transparent)
        }
    }

    private fun sendUIModeChangedEvent(newConfig: Configuration) {
        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val isOldDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        RNUtils.logd("onConfigurationChanged >>> isDarkMode: $isDarkMode old: $isOldDarkMode isDark: ${ThemePreference.isNightMode()}")
        // The payload comes from ThemePreference, not from the two booleans computed above, which
        // are only logged.
        val payload = ThemePreference.isNightMode()
        val reactFragment = mReactFragment
        if (reactFragment is IRNFragment) {
            reactFragment.sendEvent("CONFIG_UI_MODE_CHANGED", payload)
        }
    }

    override fun sendLayoutSizeChangedEvent() {
        XMLog.i(TAG, "sendLayoutSizeChangedEvent ")
        val reactFragment = mReactFragment
        if (reactFragment is IRNFragment) {
            val arguments = Arguments.createMap()
            val density = resources.displayMetrics.density
            // The container size is in pixels and is divided by density to get dp. Example: 1920
            // px at density 2 gives 960. mReactFragment must also implement IScreenHandler or this
            // cast throws.
            val containerWidth = (mReactFragment as IScreenHandler).containerWidth / density
            val containerHeight = (mReactFragment as IScreenHandler).containerHeight / density
            // Landscape and ultra-narrow both report ORIENTATION_LANDSCAPE; every other screen
            // type reports portrait.
            val isLandscape = when (ScreenUtil.getScreenType()) {
                ScreenType.LANDSCAPE -> {
                    true
                }
                ScreenType.ULTRA_NARROW -> {
                    true
                }
                else -> {
                    false
                }
            }
            val layoutOrientation: Int = if (isLandscape) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
            arguments.putInt("layoutOrientation", layoutOrientation);
            // The multi-window flag is added only on API 24 and above, so React may receive the
            // map without this key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val isInMultiWindowMode = this.isInMultiWindowMode
                arguments.putBoolean("isInMultiWindowMode", isInMultiWindowMode)
            }
            arguments.putInt("containerWidth", containerWidth.toInt())
            arguments.putInt("containerHeight", containerHeight.toInt())
            arguments.putString("screenType", ScreenUtil.getScreenType().toString())
            val displayId: Int
            // API 30 and above read the display from the activity; older versions use the window
            // manager's default display. Both fall back to 0. requireActivity throws if the
            // fragment is not attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                displayId = mReactFragment?.requireActivity()?.display?.displayId ?: 0
                arguments.putInt("displayId", displayId)
            } else {
                displayId = mReactFragment?.requireActivity()?.windowManager?.defaultDisplay?.displayId ?: 0
                arguments.putInt("displayId", displayId)
            }
            XMLog.i(TAG, "sendLayoutSizeChangedEvent(): arguments = $arguments")
            reactFragment.sendEvent("CONFIG_LAYOUT_SIZE_CHANGED", arguments)
        }
        // The root background is reset whether or not an event was sent.
        findViewById<View>(R.id.view_root)?.background = ContextCompat.getDrawable(this, R.color.bg_content_area)
    }

    override fun getContainerHeight(): Double {
        // Measured size in pixels. It is 0 until the container has been measured.
        return rnLayoutContainer.measuredHeight.toDouble()
    }

    override fun getContainerWidth(): Double {
        return rnLayoutContainer.measuredWidth.toDouble()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
