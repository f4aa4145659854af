/*
 * Answers React Native queries about the hosting screen: container size, orientation, system bar
 * heights, dark mode and a screen-type code. The container queries post to the main looper and
 * look up the fragment bound to this React context. They go on only when that fragment implements
 * IScreenHandler and otherwise reject with TAG as the code. Pixel sizes are divided by display
 * density so JavaScript receives density-independent units. getSystemBarHeight, isDarkMode and
 * getScreenType resolve at once, with no fragment lookup.
 */
package com.ximalaya.reactnative.module

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Display

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.ximalaya.reactnative.spec.NativeActivityConfigSpec
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.container.IScreenHandler
import com.ximalaya.ting.reactnative.util.RNUtils

class NativeActivityConfigModule(reactContext: ReactApplicationContext) :
    NativeActivityConfigSpec(reactContext) {

    companion object {
        private const val TAG = "NativeActivityConfigModule"
    }

    // 64 in landscape, 128 otherwise
    private fun layoutMode() =
        if (ScreenUtil.isLandscape()) 64 else 128

    override fun getContainerWidth(promise: Promise) {

        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "getContainerWidth")
        }
        // The lookup and measurement run later on the main thread, so the promise settles
        // asynchronously after this method returns.
        Handler(Looper.getMainLooper()).post {
            val fragment = RNUtils.queryFragmentByReactContext(reactApplicationContext)
            if (fragment is IScreenHandler) {
                val density = fragment.resources.displayMetrics.density
                // Divides pixels by density to get dp. For example, 1080 px at density 2.75 gives
                // about 392.7.
                val containerWidth = fragment.containerWidth.toDouble() / density
                RNUtils.logd(TAG, "getContainerWidth: $containerWidth")
                promise.resolve(containerWidth)
            } else {
                // Rejects when no fragment is found or the one found does not implement
                // IScreenHandler.
                promise.reject(TAG, "No IScreenHandler fragment for this context")
            }

        }
    }

    override fun getContainerHeight(promise: Promise) {
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "getContainerHeight")
        }
        Handler(Looper.getMainLooper()).post(Runnable {
            val fragment = RNUtils.queryFragmentByReactContext(reactApplicationContext)
            if (fragment is IScreenHandler) {
                val density = fragment.resources.displayMetrics.density
                // Uses the same pixel-to-dp conversion as the width, so 2340 px at density 3.0
                // gives 780.0.
                val containerHeight = fragment.containerHeight.toDouble() / density
                RNUtils.logd(TAG, "getContainerHeight: $containerHeight")
                promise.resolve(containerHeight)
            } else {
                promise.reject(TAG, "No IScreenHandler fragment for this context")
            }
        })
    }

    override fun getContainerSize(promise: Promise) {
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "getContainerSize")
        }
        Handler(Looper.getMainLooper()).post(Runnable {
            val fragment = RNUtils.queryFragmentByReactContext(reactApplicationContext)
            if (fragment is IScreenHandler) {
                val density = fragment.resources.displayMetrics.density
                val width = fragment.containerWidth.toDouble() / density
                val height = fragment.containerHeight.toDouble() / density
                val sdk = android.os.Build.VERSION.SDK_INT
                // Orientation here comes from ScreenUtil, whereas getLayoutOrientation reads the
                // fragment's own configuration.
                val orientation =
                    if (ScreenUtil.isLandscape()) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
                val map: WritableMap = Arguments.createMap()
                // toInt truncates toward zero, so a width of 392.7 is sent as 392.
                // getContainerWidth would return 392.7 for the same container.
                map.putInt("containerWidth", width.toInt())
                map.putInt("containerHeight", height.toInt())
                map.putInt("layoutOrientation", orientation)

                // requireActivity throws if the fragment is not attached to an activity, and that
                // exception surfaces inside this posted runnable.
                val isInMultiWindow = fragment.requireActivity()?.isInMultiWindowMode ?: false
                map.putBoolean("isInMultiWindowMode", isInMultiWindow)

                // API 30 and later read the display the activity is on, while older releases use
                // the window manager's default display. Either path sends 0 when no display id is
                // available.
                if (sdk >= 30) {
                    val displayId: Int? = fragment.requireActivity()?.display?.displayId ?: 0
                    map.putInt("displayId", displayId ?: 0)
                } else {
                    val defaultDisplay: Display? =
                        fragment.requireActivity()?.windowManager?.defaultDisplay ?: null
                    val displayId: Int = defaultDisplay?.displayId ?: 0
                    map.putInt("displayId", displayId)
                }
                XMLog.d(TAG, "getContainerSize: $map")
                promise.resolve(map)
            } else {
                promise.reject(TAG, "No IScreenHandler fragment for this context")
            }
        })

    }

    override fun getLayoutOrientation(promise: Promise) {
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "getLayoutOrientation")
        }
        Handler(Looper.getMainLooper()).post(Runnable {
            val fragment = RNUtils.queryFragmentByReactContext(reactApplicationContext)
            if (fragment is IScreenHandler) {
                // The value is an android Configuration constant: 1 for portrait and 2 for
                // landscape.
                val orientation: Int = fragment.resources.configuration.orientation
                RNUtils.logd(TAG, "getLayoutOrientation: $orientation")
                promise.resolve(orientation)
            } else {
                promise.reject(TAG, "No IScreenHandler fragment for this context")
            }
        })

    }

    override fun getSystemBarHeight(promise: Promise) {
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "getStatusBarAndNavigatorBarHeight")
        }
        val statusBarHeight: Int = 0
        val navigatorBarHeight: Int = 0
        XMLog.i(
            TAG,
            "getSystemBarHeight: statusBarHeight = $statusBarHeight, navigatorBarHeight = $navigatorBarHeight"
        )
        // Both keys are always present in the map. It resolves on the calling thread without
        // posting to the main looper.
        val map = Arguments.createMap()
        map.putInt("statusBarHeight", statusBarHeight)
        map.putInt("navigatorBarHeight", navigatorBarHeight)
        promise.resolve(map)
    }

    override fun isDarkMode(promise: Promise) {
        // Reads the app's theme preference, not the system's UI mode.
        val isInNightStyle = ThemePreference.isNightMode()
        promise.resolve(isInNightStyle)
    }

    override fun getScreenType(promise: Promise) {
        // layoutMode is evaluated on each call, so the result follows the current orientation.
        promise.resolve(layoutMode())
    }
}
