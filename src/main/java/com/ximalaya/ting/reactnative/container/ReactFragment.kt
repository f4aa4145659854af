/*
 * Hosts a React Native bundle inside a fragment. The arguments name the bundle, and initView
 * builds a ReactLayout and calls loadBundle, which merges initial data, subscribes to user profile
 * updates and starts loading. The shared BundleStateListener swaps in the error view on failure
 * and reports a page view on success. Back presses go to the React view unless rnHandleBack has
 * been cleared by onReactBackPressed or setFinishFlag, in which case the next press is left to the
 * host once. Lifecycle calls, configuration changes and events are forwarded to the React view or
 * its JS context, and screen sizes come from the IContainer passed to newInstance.
 */
package com.ximalaya.ting.reactnative.container

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.ximalaya.reactnative.widgets.XMReactView
import com.ximalaya.reactnative.widgets.BackPressedListener
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.reactnative.IContainer
import com.ximalaya.ting.reactnative.ILoadBundleErrorListener
import com.ximalaya.ting.reactnative.IRNFragment
import com.ximalaya.ting.reactnative.context.ReactContextAbilityManager
import com.ximalaya.ting.reactnative.util.RNUtils

import app.bundle.BundleManager
import app.trace.TraceManager2

import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.reactnative.utils.Logger

import rnregistry.RNContainerConfig
import rnregistry.BundleStateListener

class ReactFragment : BaseFragment(), PermissionAwareActivity, BackPressedListener, IRNFragment, IScreenHandler {
    private val TAG = "ReactFragment"
    private var mBundle: Bundle? = null
    private var mIsDebug: Boolean = false
    private var bundleName: String? = null
    /**
     * True lets onBackPressed delegate to the React view; false makes the next onBackPressed
     * return false and resets it to true.
     */
    private var rnHandleBack = true
    private var mContainer: IContainer? = null
    private var mReactView: XMReactView? = null
    private var loadError = false
    private var mLayout: FrameLayout? = null
    private var mLoadBundleErrorListener: ILoadBundleErrorListener? = null

    /**
     * Name of the last bundle that got past loadBundle's guard; a repeat call with the same name
     * does nothing.
     */
    private var lastLoadBundleName: String? = null

    /**
     * Copy of the arguments with merged initData, built in loadBundle and reused by refreshData;
     * it stays null until loadBundle gets past its guard.
     */
    private var initParam: Bundle? = null
    private var mPermissionsCallback: Callback? = null
    private var mPermissionListener: PermissionListener? = null
    private var transparent: Boolean = false
    /**
     * Single listener registered on the React view and also called directly when there is no
     * network, so both failure paths show the same error UI.
     */
    private val mBundleLoadListener: BundleStateListener = object : BundleStateListener {
        override fun onLoadBundleError() {
            RNUtils.loge("traceTime", "ReactFragment onLoadBundleError!")
            hideInitLoadView()
            showNetWorkErrView()
        }

        override fun onLoadBundleSucceed() {
            RNUtils.loge("traceTime", "ReactFragment onLoadBundleSucceed!")
            // The loaded React context is handed to ReactContextAbilityManager before the trace,
            // so it is provided even if the trace throws.
            ReactContextAbilityManager.get()?.provideReactContext(mReactView?.reactApplicationContext)
            try {
                // A missing cached bundle, channel or context becomes an empty string, so every
                // property is still put on the event.
                var rnVersion: String = BundleManager.InstanceHolder.INSTANCE.getCachedBundle("rn_car")?.version ?: ""
                val channel: String = RNContainerConfig.channel ?: ""
                val pkgName: String = RNContainerConfig.context?.packageName ?: ""
                val clientVersion: String = AppUtil.getVersionName(RNContainerConfig.context)
                val builder = TraceManager2.EventBuilder()
                builder.pageView(70366, "RN数据上报", null)
                builder.putProperty("appInfo_channel", channel)
                builder.putProperty("rn_veraion", rnVersion)
                builder.putProperty("package_name", pkgName)
                builder.putProperty("client_version", clientVersion)
                builder.putProperty("currPage", "RN数据上报")
                builder.send()
            } catch (e: Throwable) {
                Logger.error("RN active bundle trace failed", e)
            }
        }

        override fun onLoadingBundle(percent: Int) {
            RNUtils.loge("traceTime", "ReactFragment onLoadingBundle: $percent")
        }
    }

    companion object {
        /**
         * Container and listener are stored in fields, not in the arguments, so a fragment the
         * system recreates through its no-arg constructor has neither, and the size getters return
         * 0.0.
         */
        fun newInstance(params: Bundle?, container: IContainer?, listener: ILoadBundleErrorListener? = null): ReactFragment {
            val fragment = ReactFragment()
            fragment.arguments = params
            fragment.mContainer = container
            fragment.mLoadBundleErrorListener = listener
            return fragment

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        mBundle = args
        RNUtils.logd("debug", "bottomBarHeight: ${args?.getInt("bottomBarHeight")}")
        RNUtils.loge("traceTime", "ReactFragment onAttach")
        // Without arguments bundleName stays null, so loadBundle later returns at once.
        if (null == args) {
            return
        }
        bundleName = args.getString("bundle", null)
        mIsDebug = args.getBoolean("__is_debug_server__", false)
        // A missing or empty bundle name fails at attach time instead of at load time.
        if (TextUtils.isEmpty(bundleName)) {
            throw RuntimeException("bundleName cannot be null")
        }
    }

    //RN主动触发返回时，本次返回交给宿主处理
    override fun onBackPressed(): Boolean {
        if (!rnHandleBack) {
            rnHandleBack = true
            return false
        }

        // mReactView is only assigned in initView, so a back press before that throws.
        return mReactView!!.onBackPressed()
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_react_container
    }

    override fun enableLazyData(): Boolean {
        return false
    }

    override fun initView(mView: View) {
        mLayout = findViewById(R.id.fl_react_container) as FrameLayout
        // Background is transparent when requested; otherwise it is black in night mode and white
        // in day mode.
        if (transparent) {
            mLayout?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            if (ThemePreference.isNightMode()) {
                mLayout?.setBackgroundColor(Color.BLACK)
            } else {
                mLayout?.setBackgroundColor(Color.WHITE)
            }
        }
        context?.let {
            // Passing this fragment lets the layout's loading tip callbacks reach the fragment's
            // loading and error views.
            mReactView = ReactLayout(it, this)
            mReactView!!.setPermissionAwareActivity(this)
            // Inserted at index 0 so the React view sits beneath any other children of the
            // container layout.
            mLayout?.addView(mReactView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            loadBundle()
        }
    }

    //可重复调用，相同的bundleName不会重复加载
    fun loadBundle() {
        bundleName ?: return
        // Example: a first call with "home" loads it; a second call with "home" returns here; only
        // a different name loads again.
        if (lastLoadBundleName != null && TextUtils.equals(lastLoadBundleName, bundleName)) {
            return
        }
        lastLoadBundleName = bundleName
        if (loadError) {
            RNContainerConfig.reloadListener?.onReloadClicked()
            loadError = false
        }

        // Copying keeps the fragment arguments untouched when initData is replaced below.
        initParam = if (mBundle == null)
            Bundle()
        else
            Bundle(mBundle)
        val param: Bundle = RNUtils.getInitParam(context, bundleName)
        // Values from the caller's initData are put over the ones from getInitParam, so the caller
        // wins on shared keys: {a:1} merged with initData {a:2, b:3} gives {a:2, b:3}.
        val extraBundle = initParam!!.getBundle("initData")
        extraBundle?.let {
            param.putAll(extraBundle)
        }
        initParam!!.putBundle("initData", param)
        // Observer is tied to this fragment's lifecycle, and every profile emission is converted
        // and sent to JS as onUserInfoUpdated.
        GlobalUserProfileLiveData.observe(this, Observer { userProfile ->
            val params: WritableMap = RNUtils.buildAccountRNMap(userProfile)
            RNUtils.sendEvent(mReactView!!.reactApplicationContext, "onUserInfoUpdated", params)
        })

        if (mReactView != null) {
            // The listener is added before the network check, so offline loads and real load
            // errors share the same callbacks.
            mReactView!!.addLoadBundleListener(mBundleLoadListener)
            RNUtils.loge("traceTime", "ReactFragment loadRNBundle >>>")

            if (!NetUtil.checkNet()) {
                RNUtils.loge("traceTime", "ReactFragment not network,  loadBundle -> mBundleLoadListener.onLoadBundleError() >>>")
                mBundleLoadListener.onLoadBundleError()
                return
            }
            mReactView!!.loadRNBundle(mActivity!!, bundleName, this, initParam)
        }
    }

    override fun onResume() {
        super.onResume()
        mReactView?.onActivityResume(activity)
    }

    override fun onPause() {
        super.onPause()
        mReactView?.onActivityPause(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        mReactView?.onActivityDestroy(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sendConfigurationChangedEvent(newConfig)
    }

    private fun sendConfigurationChangedEvent(newConfig: Configuration) {
        try {
            val params: WritableMap = Arguments.createMap()
            RNUtils.buildConfigParams(newConfig, params)
            // Any failure, including a missing React view or root view, is caught and printed, so
            // configuration changes never crash the fragment.
            RNUtils.sendEvent(mReactView!!.reactRootView!!.reactApplicationContext, "onConfigurationChanged", params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onReactBackPressed() {
        // Clearing the flag makes the onBackPressed reached through the activity return false
        // once, leaving that press to the host.
        rnHandleBack = false
        activity?.onBackPressed()
    }

    override fun sendEvent(event: String?, params: Any?) {
        mReactView?.let {
            val reactApplicationContext = it.reactRootView?.reactApplicationContext
            // Events sent before the React context exists or while it is still BEFORE_CREATE are
            // dropped.
            if (reactApplicationContext != null && reactApplicationContext.lifecycleState != LifecycleState.BEFORE_CREATE) {
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event!!, params)
            }

        }
    }

    override val playBarHeight: Double
        get() {
            // Each size getter returns 0.0 when no container was supplied.
            return mContainer?.playBarHeight ?: 0.0
        }

    override val containerWidth: Double
        get() {
            return mContainer?.containerWidth ?: 0.0
        }

    override val containerHeight: Double
        get() {
            return mContainer?.containerHeight ?: 0.0
        }

    override fun setFullScreen(isFullScr: Boolean): Boolean {
        RNUtils.logd("z_fullscreen", "setFullScreen: $isFullScr")
        // Full screen is never applied here; the request is only logged and reported as not
        // handled.
        return false
    }

    override fun showPlayBtn(isShow: Boolean): Boolean {
        return false
    }

    override fun setFinishFlag(flag: Boolean) {
        rnHandleBack = flag
    }

    override fun getReactRootView(): View? {
        // Null when the React view, its root view or that root's view is missing.
        return mReactView?.reactRootView?.view
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return mActivity!!.checkPermission(permission, pid, uid)
    }

    /**
     * Context.checkSelfPermission exists only from API 23, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun checkSelfPermission(permission: String): Int {
        return mActivity!!.checkSelfPermission(permission)
    }


    /**
     * Unlike loadBundle, this has no same-name guard and reloads the current bundle with the
     * stored initParam whenever the network check passes.
     */
    override fun refreshData() {
        super.refreshData()
        if (!NetUtil.checkNet()) {
            RNUtils.loge("traceTime", "ReactFragment not network,  refreshData -> mBundleLoadListener.onLoadBundleError() >>>")
            mBundleLoadListener.onLoadBundleError()
            return
        }
        mReactView?.loadRNBundle(mActivity!!, bundleName, this, initParam)
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {
    }

    override fun setRNContainerHeight(height: Int) {
        // Caps the React view's height at the value given by the container.
        mReactView?.setMaxHeight(height)
    }
}
