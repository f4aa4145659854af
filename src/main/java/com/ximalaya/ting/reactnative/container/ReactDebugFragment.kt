/*
 * Hosts a React Native bundle in a fragment for debugging. onAttach picks the bundle name from the
 * arguments or the last saved preference, and saves it along with the dev server host. initView
 * then creates the root view, adds a floating settings button to the window and calls loadBundle,
 * which builds a ReactInstanceManager, starts the app and forwards user-profile changes as JS
 * events. Back presses pass between the React instance and the activity through the rnHandleBack
 * flag. DebugFragmentWatcher maps each initialized ReactContext to its fragment until that
 * fragment is destroyed.
 */
package com.ximalaya.ting.reactnative.container

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactInstanceManagerBuilder
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.shell.MainReactPackage
import com.ximalaya.reactnative.debug.DragView
import com.ximalaya.reactnative.modules.ModuleListUtil
import com.ximalaya.reactnative.widgets.BackPressedListener
import com.ximalaya.reactnative.widgets.BaseReactRootView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.reactnative.IContainer
import com.ximalaya.ting.reactnative.ILoadBundleErrorListener
import com.ximalaya.ting.reactnative.IRNFragment
import com.ximalaya.ting.reactnative.util.RNUtils
import rnregistry.RNContainerConfig
import rnregistry.BusinessPackageProvider
import java.util.WeakHashMap

/**
 * Acts as both the permission-aware host and the back-button handler for the React instance, so
 * React Native calls come back into this fragment instead of the activity.
 */
class ReactDebugFragment : BaseFragment(), PermissionAwareActivity, BackPressedListener, DefaultHardwareBackBtnHandler, ReactInstanceEventListener, IRNFragment, IScreenHandler {
    private var mRootView: ReactRootView? = null
    private var mLayout: FrameLayout? = null
    private var mReactInstanceManager: ReactInstanceManager? = null
    private var isInTab = false
    private lateinit var settingView: DragView
    private lateinit var mWindowManager: WindowManager
    private lateinit var mLayoutParams: WindowManager.LayoutParams
    private lateinit var mPreferences: SharedPreferences
    /**
     * True only while settingView is attached to the window manager, so onDestroy never removes a
     * view that was never added.
     */
    private var settingShowing = false
    private var bundleName: String? = null
    private var mContainer: IContainer? = null
    private var loadError = false
    private var mLoadBundleErrorListener: ILoadBundleErrorListener? = null
    /**
     * Holds the fragment arguments captured in onAttach, and loadBundle copies them into the
     * launch options.
     */
    private var mBundle: Bundle? = null
    override fun onBindLayout(): Int {
        return R.layout.fragment_react_container
    }

    override fun initView(mView: View) {
        mLayout = findViewById(R.id.fl_react_container) as FrameLayout
        // The transparent field defaults to false; otherwise the background follows the night-mode
        // theme, black at night and white in the day.
        if(transparent){
            mLayout?.setBackgroundColor(Color.TRANSPARENT)
        }else{
            if(ThemePreference.isNightMode()){
                mLayout?.setBackgroundColor(Color.BLACK)
            }else{
                mLayout?.setBackgroundColor(Color.WHITE)
            }
        }
        // Without a context nothing is created, so mRootView stays null and the null-safe calls in
        // onResume, onPause and onDestroy skip the React work.
        if (context != null) {
            // The bundle name must already be set by onAttach here, because the non-null assertion
            // throws if it is still null.
            mRootView = DebugReactRootView(mActivity,bundleName!!)
            // Index 0 keeps the React view below any other children of the container layout.
            mLayout!!.addView(mRootView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            initDebugFloatView()
            loadBundle()
        }
    }

    // Floating button that opens the React Native dev options dialog.
    private fun initDebugFloatView() {
        mWindowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        mLayoutParams.format = PixelFormat.RGBA_8888
        // Not focusable, so key events such as back still reach the activity, and not touch-modal,
        // so touches outside the 160-pixel square pass to the windows behind it.
        mLayoutParams.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        mLayoutParams.gravity = Gravity.LEFT or Gravity.TOP
        val dm: DisplayMetrics = getResources().getDisplayMetrics()
        val wm = dm.widthPixels
        val hm = dm.heightPixels
        // With LEFT|TOP gravity these offsets equal the full screen size, so on a 1080x2340
        // display the button is placed at (1080, 2340), toward the bottom-right corner.
        mLayoutParams.x = wm
        mLayoutParams.y = hm
        // These sizes are raw pixels, not dp, so the button looks smaller on denser screens.
        mLayoutParams.width = 160
        mLayoutParams.height = 160
        settingView = DragView(context, mLayoutParams)
        settingView.setBackground(getResources().getDrawable(com.ximalaya.reactnative.api.R.drawable.xm_rn_background_debug_settings))
        settingView.setImageResource(android.R.drawable.ic_menu_preferences)
        settingView.setScaleType(ImageView.ScaleType.FIT_XY)
        mWindowManager.addView(settingView, mLayoutParams)
        settingView.setOnClickListener { v: View? ->
            mRootView!!.reactInstanceManager!!.j.showDevOptionsDialog()
        }
        // Set only after addView succeeds, so the flag tracks whether the window really holds the
        // view.
        settingShowing = true
    }

    fun loadBundle() {
        if (bundleName == null) {
            return
        }
        // The copy keeps the top level of the fragment arguments from being changed when initData
        // is replaced below.
        var ops = if (mBundle == null) Bundle() else Bundle(mBundle)
        var param = RNUtils.getInitParam(context, bundleName)
        var mInitData: Bundle? = ops.getBundle("initData")
        // Caller values win over the defaults: if both define a key k, putAll overwrites the value
        // from RNUtils with the one from the arguments.
        if (mInitData != null) param.putAll(mInitData)
        ops.putBundle("initData", param)
        val builder = ReactInstanceManagerBuilder()
        builder.e = RNContainerConfig.application
        builder.addPackage(MainReactPackage())
        builder.addPackage(ModuleListUtil())
        builder.f = true
        builder.i = LifecycleState.BEFORE_CREATE
        // Business packages are added after the two built-in packages, and only when the list is
        // non-empty.
        val modules: List<ReactPackage>? = BusinessPackageProvider.getPackages()
        if (modules != null && modules.size > 0) {
            builder.a.addAll(modules)
        }
        mReactInstanceManager = builder.b()
        // The observer is tied to this fragment's lifecycle and sends the account map as an
        // onUserInfoUpdated event whenever the profile changes.
        GlobalUserProfileLiveData.observe(this) { userProfile: UserProfile? ->
            let {
                val map = RNUtils.buildAccountRNMap(userProfile)
                RNUtils.sendEvent(mReactInstanceManager!!.h(), "onUserInfoUpdated", map)
            }
        }
        // This is registered before startReactApplication, so it is already in place when the app
        // is started.
        mReactInstanceManager!!.s.add(this)
        mRootView!!.startReactApplication(mReactInstanceManager!!, bundleName, ops)
        // Register this fragment as the back button handler and resume the host activity
        val reactInstanceManager = mRootView!!.reactInstanceManager!!
        // Throws if loadBundle is called off the main thread, after the manager has already been
        // built.
        UiThreadUtil.assertOnUiThread()
        reactInstanceManager.p = this
        reactInstanceManager.r(activity)
    }

    override fun setRNContainerHeight(height: Int) {
        mRootView?.let {
            it.setMaxHeight(height)
        }
    }

    override fun showPlayBtn(isShow: Boolean): Boolean {
        return false
    }

    /**
     * All three container metrics read 0.0 when mContainer is null, which happens when the
     * fragment was not created through newInstance, for example after the system recreates it.
     */
    override val containerWidth: Double
        get() {
        if (mContainer != null) {
            return mContainer!!.getContainerWidth()
        }
        return 0.0
    }

    override val containerHeight: Double
        get() {
        if (mContainer != null) {
            return mContainer!!.getContainerHeight()
        }
        return 0.0
    }

    override val playBarHeight: Double
        get() {
        if (mContainer != null) {
            return mContainer!!.getPlayBarHeight()
        }
        return 0.0
    }

    override fun enableLazyData(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mBundle = arguments
        // Without arguments nothing below runs, so bundleName stays null and mPreferences is never
        // initialized.
        if (mBundle == null) return
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        bundleName = mBundle!!.getString("bundle", null)
        if (TextUtils.isEmpty(bundleName)) {
            // Falls back to the name used last time, or "test" if none was ever saved.
            bundleName = mPreferences.getString("debug_module_name", "test")
        }
        if (TextUtils.isEmpty(bundleName)) {
            mBundle!!.putString("bundle", "test")
        }
        // The "__ip" argument is saved under debug_http_host, the preference key React Native dev
        // support reads for the packager host.
        val ip = mBundle!!.getString("__ip")
        val editor = mPreferences.edit()
        if (!TextUtils.isEmpty(bundleName)) {
            editor.putString("debug_module_name", bundleName)
        }
        if (!TextUtils.isEmpty(ip)) {
            editor.putString("debug_http_host", ip)
        }
        // commit writes synchronously, so the saved host and module name are on disk before
        // initView builds the React instance.
        editor.commit()
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return mActivity!!.checkPermission(permission, pid, uid)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun checkSelfPermission(permission: String): Int {
        return mActivity!!.checkSelfPermission(permission)
    }

    /**
     * The body is empty, so no request is made and the listener is never called.
     */
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {}
    override fun onBackPressed(): Boolean {
        // The flag is true by default. When invokeDefaultOnBackPressed or onReactBackPressed has
        // cleared it and the activity routes that press back here, this call resets it and returns
        // false, letting the activity handle the press itself.
        if (!rnHandleBack) {
            rnHandleBack = true
            return false
        }
        if (mReactInstanceManager != null) {
            // Returning true tells the caller the press was consumed and handed to the React
            // instance.
            mReactInstanceManager!!.o()
            return true
        }
        return false
    }

    override fun onReactBackPressed() {
        rnHandleBack = false
        activity?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        mRootView?.reactInstanceManager?.r(activity)
    }

    override fun onPause() {
        super.onPause()
        mRootView?.reactInstanceManager?.q(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugFragmentWatcher.removeDebugFragment(this)
        // settingView and mWindowManager are lateinit, so checking the flag avoids touching them
        // when initDebugFloatView never ran.
        if (settingShowing) {
            mWindowManager.removeView(settingView)
            settingShowing = false
        }
        mRootView?.let {
            val manager = it.getReactInstanceManager()
            manager?.p(activity)
        }
    }

    override fun sendEvent(event: String?, params: Any?) {
        val reactContext = mRootView?.let {
            val manager = it.getReactInstanceManager()
            manager?.h()
        }
        reactContext?.run {
            // Events sent before the React context has left BEFORE_CREATE are dropped silently. A
            // null event name makes emit's non-null assertion throw.
            if (reactContext != null && this.getLifecycleState() != LifecycleState.BEFORE_CREATE) {
                var emitter =
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                emitter.emit(event!!, params)
            }
        }
    }

    private fun sendConfigurationChangedEvent(newConfig: Configuration) {
        // Any failure, such as mRootView being null before initView, is only printed, so
        // configuration changes never crash the fragment.
        try {
            var map = Arguments.createMap()
            RNUtils.buildConfigParams(newConfig, map!!)
            RNUtils.sendEvent(mRootView?.reactInstanceManager!!.h(), "onConfigurationChanged", map)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun setFinishFlag(b: Boolean) {
        rnHandleBack = b
    }

    override fun setFullScreen(isFullScr: Boolean): Boolean {
        RNUtils.logd("z_fullscreen", "setFullScreen: $isFullScr")
        if (isFullScr) {
            RNUtils.enableFullScreen(activity)
        } else {
            RNUtils.disableFullScreen(activity)
        }
        // Always reports success, whichever way full screen is switched.
        return true
    }

    override fun onReactContextInitialized(context: ReactContext) {
        // Links the new context to this fragment so queryReactTestFragment can find it.
        DebugFragmentWatcher.addDebugFragment(context, this)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sendConfigurationChangedEvent(newConfig)
    }
    override fun getReactRootView(): View? {
        return mRootView
    }

    object DebugFragmentWatcher {
        /**
         * Keys are held weakly, so an entry also disappears once its ReactContext is
         * garbage-collected.
         */
        private val watcher: WeakHashMap<ReactContext?, ReactDebugFragment?> =
            WeakHashMap<ReactContext?, ReactDebugFragment?>()

        fun addDebugFragment(reactContext: ReactContext?, f: ReactDebugFragment) {
            watcher[reactContext] = f
        }

        fun queryReactTestFragment(reactContext: ReactContext?): ReactDebugFragment? {
            return watcher[reactContext]
        }

        fun removeDebugFragment(f: ReactDebugFragment) {
            val iterator: MutableIterator<Map.Entry<ReactContext?, ReactDebugFragment?>> = this.watcher.entries.iterator()
            while (true) {
                var e: Map.Entry<ReactContext?, ReactDebugFragment?>
                do {
                    if (!iterator.hasNext()) {
                        return
                    }
                    e = iterator.next()
                } while (e.key != null && e.value != f)
                iterator.remove()
            }
        }
    }

    companion object {
        fun newInstance(
            params: Bundle?,
            container: IContainer,
            loadBundleErrorListener: ILoadBundleErrorListener? = null
        ): ReactDebugFragment {
            val fragment = ReactDebugFragment()
            // The params become the fragment arguments and are read in onAttach. The container and
            // error listener live only in fields, so they are not restored if the fragment is
            // recreated.
            fragment.arguments = params
            fragment.mContainer = container
            fragment.mLoadBundleErrorListener = loadBundleErrorListener
            return fragment
        }
    }

    /**
     * True means the next back press goes to the React instance, and false means it falls through
     * to the activity.
     */
    private var rnHandleBack = true
    private var transparent = false
    override fun invokeDefaultOnBackPressed() {
        rnHandleBack = false
        activity?.onBackPressed()
    }

    class DebugReactRootView(context: Context?,private val mBundleName:String) : BaseReactRootView(context) {
        override fun getBundleName(): String {
            return mBundleName
        }

        override fun getBundleVersion(): String {
            // A fixed, very high version is reported for every debug bundle.
            return "10000.0.0"
        }

        override fun invalidate() {
            // Logs every invalidate call, whatever the debug setting.
            super.invalidate()
            RNUtils.loge("ReactLayout", "invalidate>>>")
        }

        override fun requestLayout() {
            super.requestLayout()
            // The full stack trace is logged only in debug builds, to show what triggered each
            // layout pass.
            if (RNUtils.isDebug()) {
                RNUtils.loge(
                    "ReactLayout",
                    "requestLayout>>>" + Log.getStackTraceString(Throwable())
                )
            }
        }
    }
}
