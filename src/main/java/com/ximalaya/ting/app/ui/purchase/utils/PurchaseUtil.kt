/*
 * Opens purchase dialogs from any screen. Each public show method sets the shared needPlayTTS
 * flag, may start a spoken prompt, gets a dialog from PurchaseGetDialogUtils and passes it to
 * setDialogParams. setDialogParams uses the given activity or the currently resumed one. If the
 * user is not logged in it shows the login dialog instead; otherwise it attaches result callbacks,
 * sizes the dialog and shows it under the tag "PurchaseDialog". resizeDialog binds WebView plugins
 * by reflection and derives a fixed-aspect size from the host window; it is re-run from the dialog
 * callbacks and from resetDialogSizeWhenConfigChanged, which finds the dialog by that same tag.
 * All state lives in the companion object and is shared by every caller.
 */
package com.ximalaya.ting.app.ui.purchase.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.therouter.getApplicationContext
import com.ximalaya.ting.android.car.sdk.pay.dialog.ErrorType
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurChaseCallBack
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog
import com.ximalaya.ting.android.car.sdk.pay.utils.PurchaseGetDialogUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.global.tryEmitGlobalPurchaseSuccessEventFlow

@Suppress("DEPRECATION")
class PurchaseUtil {

    companion object {
        const val TAG = "PurchaseUtil"
        const val EXTRA_KEY_PRODUCT_ID = "product_id"
        const val EXTRA_KEY_SOURCE = "source"

        /**
         * Optional hook set from outside. Only its setAllowDisMissWhenChangeMode is called, once
         * per dialog just before it is shown; when null, that step is skipped.
         */
        var extraInterface : PurchaseExtraInterface? = null

        /**
         * Shared switch for both prompt players. setDialogParams reads it again through
         * playLoginTTS, so the value set by the most recent show call decides whether the login
         * prompt is spoken.
         */
        var needPlayTTS = false

        @SuppressLint("JavascriptInterface")
        private fun resizeDialog(rect: View, dialog: PurchaseDialog?, isPersonalPurchase : Boolean = false) {
            XMLog.i(TAG, "rect width = ${rect.width} height = ${rect.height}")

            // A null dialog or a missing WebView skips only the plugin step; the size is still
            // computed.
            val webView = dialog?.view?.findViewById<WebView>(com.ximalaya.ting.android.car.sdk.R.id.webview)
            // Returning true consumes long presses, so the web page gets no default long-press
            // handling.
            webView?.setOnLongClickListener { true }
            XMLog.i(TAG, "webview is $webView")
            if (webView != null) {
                // Each class found here is exposed to the page; a class that cannot be loaded is
                // skipped by the catch below.
                val pluginList = listOf(
                    "com.ximalaya.ting.app.PurchaseWebViewPlugIn",
                )

                pluginList.forEach { pluginPath ->
                    try {
                        val pluginClass = Class.forName(pluginPath)
                        // Kotlin compiles a companion object to a nested class named
                        // Outer$Companion. If that class is missing, the exception skips the whole
                        // plugin, so the newInstance fallback is used only when the Companion
                        // exists but lacks getInstance.
                        val companionClass = Class.forName("$pluginPath\$Companion")
                        XMLog.d(TAG, "companionClass = $companionClass")
                        val getInstanceMethodName = "getInstance"
                        val getInstanceMethod = try {
                            companionClass.getMethod(getInstanceMethodName)
                        } catch (e: NoSuchMethodException) {
                            XMLog.d(TAG, "类 $pluginPath 没有getInstance方法，使用newInstance")
                            null
                        }

                        XMLog.d(TAG, "getInstanceMethod = $getInstanceMethod")
                        val pluginInstance = if (getInstanceMethod != null) {
                            // Calls getInstance on the plugin class's Companion object. When
                            // there is no getInstance, the plugin class's no-arg constructor is
                            // used instead. Any reflection failure is caught below and that plugin
                            // is skipped, so the dialog still opens without it.
                            getInstanceMethod.invoke(pluginClass.getField("Companion").get(null))
                        } else {
                            pluginClass.newInstance()
                        }

                        // The interface name is the simple class name in lower case, for example
                        // "purchasewebviewplugin" for the entry above; page scripts reach the
                        // plugin through that global name.
                        val jsInterfaceName = pluginPath.substringAfterLast('.').lowercase()
                        webView.addJavascriptInterface(pluginInstance, jsInterfaceName)
                        XMLog.i(TAG, "插件接口 $pluginPath 添加成功，接口名: $jsInterfaceName")
                    } catch (e: Exception) {
                        XMLog.d(TAG, "插件 $pluginPath 不存在或加载失败: ${e.message}")
                    }
                }


            }

            // Screen size is only a fallback for a zero-sized view. With no application context it
            // defaults to 1920 by 1080.
            val screenSizeDp = getApplicationContext()?.let {
                ScreenUtil.getScreenSizeDp(it)
            }
            // Used only in the closing log line.
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenWidth = screenSizeDp?.get(0) ?: 1920
            val screenHeight = screenSizeDp?.get(1) ?: 1080
            // Only for a personal purchase on channel "lingpao3_5" is the fallback height reduced
            // by 2 × 72, so 1080 becomes 936. This matters only when the view's height is zero.
            val lingpaoAdjustHeight = if(isPersonalPurchase && AppUtil.getChannel() == "lingpao3_5") {
                screenHeight - 2 * 72.0
            } else {
                screenHeight.toDouble()
            }
            // The view's own size wins; a zero dimension, as before layout, falls back per axis.
            val targetHeight = (if(rect.height != 0) rect.height else lingpaoAdjustHeight).toDouble()
            val targetWidth = (if(rect.width != 0) rect.width else screenWidth).toDouble()

            // Both sides fall back to nonzero defaults, so this is false only when ScreenUtil
            // reports a zero dimension; then changeSize is never called.
            if(targetWidth != 0.0 && targetHeight != 0.0) {
                // port and land are only logged; the layout choice uses the fixed threshold 1.3.
                val port = 9 / 16.toDouble()
                val land = 16 / 9.toDouble()
                val ratio = targetWidth / targetHeight
                Log.i(TAG, "ratio = $ratio land = $land port = $port")
                var resultWidth: Double
                var realHeight: Double
                // Wider than 1.3 uses the landscape layout with aspect 1466:884. For example, 1920
                // × 1080 gives a ratio of about 1.78.
                if(ratio > 1.3) {
                    // The channel picks the fraction of the target width: 0.67 for the listed
                    // channels, 0.8 for every other channel.
                    resultWidth = when(AppUtil.getChannel()){
                        "lingpaob","lingpao3_5" -> {
                            val a = targetWidth * 0.67
                            XMLog.i(TAG, "ratio > 1.3,lingpaob:resultWidth = $a")
                            a
                        }
                        "lingpao3_5" -> {
                            val a = targetWidth * 0.54
                            XMLog.i(TAG, "ratio > 1.3,lingpao3_5:resultWidth = $a")
                            a
                        }
                        else -> {
                            val a = targetWidth * 0.8
                            XMLog.i(TAG, "ratio > 1.3,else:resultWidth = $a")
                            a
                        }
                    }

                    // Example: 1920 × 1080 on another channel gives width 1536 and height 884 ×
                    // 1536 / 1466 ≈ 926.2, below 0.9 × 1080 = 972, so no clamp.
                    realHeight = 884 * resultWidth / 1466
                    //适配分屏和横幅
                    if(realHeight >= 0.9 * targetHeight) {
                        realHeight = 0.8 * targetHeight
                        resultWidth = 1466 * realHeight / 884
                    }

                } else {
                    // Portrait-like windows use aspect 1080:1240, with width fractions 0.54 for
                    // the listed channels and 0.8 otherwise.
                    resultWidth = when(AppUtil.getChannel()){
                        "lingpaob","lingpao3_5" -> {
                            val a = targetWidth * 0.54
                            XMLog.i(TAG, "lingpaob:resultWidth = $a")
                            a
                        }
                        "lingpao3_5" -> {
                            val a = targetWidth * 0.45
                            XMLog.i(TAG, "lingpao3_5:resultWidth = $a")
                            a
                        }
                        else -> {
                            val a = targetWidth * 0.8
                            XMLog.i(TAG, "else:resultWidth = $a")
                            a
                        }
                    }
                    // Example: 1080 × 1920 on another channel gives width 864 and height 1240 ×
                    // 864 / 1080 = 992, below 1728, so no clamp.
                    realHeight = 1240 * resultWidth / 1080
                    //适配分屏和横幅
                    if(realHeight >= 0.9 * targetHeight) {
                        realHeight = 0.8 * targetHeight
                        resultWidth = 1080 * realHeight / 1240
                    }
                }

                // Example: 1536 × 926.2 with offset 100 gives an aspect of about 1.658, height
                // 826.2 and width about 1370.
                if(GlobalVariable.purchaseHeightOffset > 0) {
                    XMLog.i(
                        TAG,
                        "resizeDialog popTopOffset = ${GlobalVariable.purchaseHeightOffset}"
                    )
                    // keep the aspect ratio while shrinking by the offset
                    val aspect = resultWidth / realHeight
                    realHeight -= GlobalVariable.purchaseHeightOffset.toDouble()
                    resultWidth = aspect * realHeight
                }
                // Both sides are scaled by the same getDialogSizeRatio and truncated to Int, so a
                // ratio of 1 turns 1536 × 926.2 into 1536 × 926.
                dialog?.changeSize((resultWidth * AppUtil.getDialogSizeRatio()).toInt(), (AppUtil.getDialogSizeRatio() * realHeight).toInt() )
            }

            XMLog.i(TAG, "width = $targetWidth height = $targetHeight")
            XMLog.i(TAG, "screenSize = ${screenSizeDp?.size} density = $displayMetrics")
        }

        /**
         * Shows nothing and invokes no callback when the network check fails, when no usable
         * activity is found, or when that activity is not resumed.
         */
        private fun setDialogParams(dialog: PurchaseDialog?, currentActivity : FragmentActivity? = null, playUrl: String? = null, isPersonalPurchase : Boolean = false) {
            XMLog.i(TAG, "entry setDialogParams")
            // Checked before anything else, so without network even the login dialog is not shown.
            if (!NetUtil.checkNetToast()) {
                return
            }

            // 先判断接口是否需要指定当前活动
            val finalCurrentActivity = currentActivity ?:
            // 直接通过
            (ActivityStackManager.instance.currentResumedActivity?.get() as? FragmentActivity)

            val state = finalCurrentActivity?.lifecycle?.currentState
            XMLog.i(TAG,"entry setDialogParams currentActivity = $finalCurrentActivity state = $state ")

            if (finalCurrentActivity != null &&
                finalCurrentActivity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                XMLog.i(TAG,"entry setDialogParams checkLogin")
                // When not logged in, the purchase dialog is dropped; the caller must invoke a
                // show method again after login.
                if (!GlobalUserProfileLiveData.isLogin()) {
                    playLoginTTS(playUrl)
                    val loginDialogFragment = finalCurrentActivity.supportFragmentManager.findFragmentByTag(
                        "LoginDialogFragment"
                    )
                    // Prevents stacking a second login dialog on one already showing under that
                    // tag.
                    if (loginDialogFragment is LoginDialogFragment) {
                        if (loginDialogFragment.dialog?.isShowing == true) {
                            XMLog.i(TAG,"entry setDialogParams loginDialogFragment isShowing, return")
                            return
                        }
                    }

                    // When the activity hosts fragments, the login dialog goes into the first
                    // fragment's child manager; otherwise it goes into the activity's own manager.
                    val fragments = finalCurrentActivity.supportFragmentManager.fragments
                    if(fragments.isNotEmpty()) {
                        val fragment = fragments[0]
                        LoginDialogFragment.show(fragment.childFragmentManager)
                    } else {
                        LoginDialogFragment.show(finalCurrentActivity.supportFragmentManager)
                    }

                    return
                }
                XMLog.i(TAG,"entry setDialogParams isLogin")

                // Replaces any callback already on this dialog; the resize paths below call
                // resizeDialog without isPersonalPurchase, so the channel height reduction is not
                // applied there.
                dialog?.callBack = object : PurChaseCallBack {

                    override fun onConfigurationChanged(newConfig: Configuration) {
                        super.onConfigurationChanged(newConfig)
                        // Handler() binds to the current thread's looper, so the resize runs in a
                        // later message rather than inside the configuration callback, and it
                        // reads whichever activity is resumed at that point.
                        Handler().post {
                            val resumedActivity =
                                ActivityStackManager.instance.currentResumedActivity?.get()
                            val rect = (resumedActivity as? Activity)?.window?.decorView

                            if (rect != null) {
                                resizeDialog(rect, dialog)
                            }
                        }
                    }

                    override fun onFail(error: ErrorType) {
                        Log.i("CallBack", "callback onError type = $error")
                        // Any failure stops prompt audio; NOT_LOGIN, TIME_OUT and ACTIVE_CLOSE
                        // then end silently, while every other type shows a generic toast.
                        EventPlayer.instance.stop()
                        when (error) {
                            ErrorType.NOT_LOGIN -> {

                            }

                            ErrorType.TIME_OUT -> {

                            }

                            ErrorType.ACTIVE_CLOSE -> {

                            }

                            else -> {
                                ToastUtil.showToast("出现错误，请稍后再试")
                            }
                        }
                    }

                    // Refreshes the profile and broadcasts a purchase-success event so other
                    // screens can update after the toast.
                    override fun onSuccess() {
                        XMLog.i("CallBack", "callback onSuccess")
                        ToastUtil.showToast("购买成功")
                        GlobalUserProfileLiveData.refreshUserProfile()
                        EventPlayer.instance.stop()
                        tryEmitGlobalPurchaseSuccessEventFlow("")
                    }

                    // Schedules a resize for a non-null dialog and reports true in every case,
                    // including null.
                    override fun setSize(newDialog: PurchaseDialog?): Boolean {
                        if(newDialog != null) {
                            Handler().post {
                                val resumedActivity =
                                    ActivityStackManager.instance.currentResumedActivity?.get()
                                val rect = (resumedActivity as? Activity)?.window?.decorView

                                if (rect != null) {
                                    resizeDialog(rect, newDialog)
                                }
                            }
                        }
                        return true
                    }
                }
                // The first size is computed before show and is the only call that passes
                // isPersonalPurchase.
                val rect = finalCurrentActivity.window.decorView
                resizeDialog(rect, dialog, isPersonalPurchase)
                extraInterface?.setAllowDisMissWhenChangeMode(dialog)
                // A second network check guards the show itself, after the callback and size are
                // already set.
                if (!NetUtil.checkNetToast()) {
                    return
                }
                // resetDialogSizeWhenConfigChanged looks the dialog up by this tag.
                dialog?.show(
                    finalCurrentActivity.supportFragmentManager,
                    "PurchaseDialog"
                )
            }
        }

        /**
         * The four no-argument dialogs, and the product dialog, turn prompts off so a later login
         * prompt stays silent.
         */
        fun showMasterPurchaseDialog() {
            needPlayTTS = false
            val dialog = PurchaseGetDialogUtils.getMasterPurchaseDialog()
            setDialogParams(dialog)
        }

        fun showPersonalPurchaseDialog() {
            needPlayTTS = false
            val dialog = PurchaseGetDialogUtils.getPersonalPurchaseDialog()
            setDialogParams(dialog,isPersonalPurchase = true)
        }

        fun showChildPurchaseDialog() {
            needPlayTTS = false
            val dialog = PurchaseGetDialogUtils.getChildPurchaseDialog()
            setDialogParams(dialog)
        }

        fun showMainPurchaseDialog() {
            needPlayTTS = false
            val dialog = PurchaseGetDialogUtils.getMainPurchaseDialog()
            setDialogParams(dialog)
        }

        /**
         * A prompt plays unless isTTSPlayed is exactly true, so null counts as not played. A null
         * playUrl plays the bundled buy clip.
         */
        fun showTrackPurchaseDialog(trackId: String, activity : FragmentActivity? = null, playUrl: String? = null,isTTSPlayed : Boolean?  = false) {
            needPlayTTS = isTTSPlayed != true
            if(needPlayTTS) {
                playTTS(playUrl)
            }
            val dialog = PurchaseGetDialogUtils.getTrackPurchaseDialog(trackId)
            setDialogParams(dialog, activity, playUrl)
        }

        /**
         * Prompts are on only when playUrl is given, so this path never plays the bundled clip;
         * the same URL is replayed as the login prompt if the user is logged out.
         */
        fun showAlbumPurchaseDialog(albumId: String, activity : FragmentActivity? = null, playUrl: String? = null) {
            needPlayTTS = playUrl != null
            playTTS(playUrl)
            val dialog = PurchaseGetDialogUtils.getAlbumPurchaseDialog(albumId)
            setDialogParams(dialog, activity, playUrl)
        }

        fun showProductPurchaseDialog(productId: String, source: String) {
            needPlayTTS = false
            val dialog = PurchaseGetDialogUtils.getProductPurchaseDialog(productId, source)
            setDialogParams(dialog)
        }

        /**
         * No activity is passed, so the dialog always attaches to the currently resumed one.
         */
        fun showExtraPurchaseDialog(extraString : String, playUrl: String? = null) {
            needPlayTTS = playUrl != null
            playTTS(playUrl)
            val dialog = PurchaseGetDialogUtils.getExtraPurchaseDialog(extraString)
            setDialogParams(dialog, playUrl = playUrl)
        }

        /**
         * Resizes an already shown purchase dialog. It accepts a STARTED activity, a lower bar
         * than the RESUMED state required to show one.
         */
        fun resetDialogSizeWhenConfigChanged() {
            XMLog.i(TAG, "resetDialogSizeWhenConfigChanged")
            val currentActivity =
                (ActivityStackManager.instance.currentResumedActivity?.get() as? FragmentActivity)
            if (currentActivity == null ||
                currentActivity.lifecycle.currentState < Lifecycle.State.STARTED) return

            XMLog.i(TAG, "resetDialogSizeWhenConfigChanged currentActivity = $currentActivity")

            val dialogFragment =
                currentActivity.supportFragmentManager.findFragmentByTag("PurchaseDialog")
            // Sizes once immediately from the current decor view, then once more after the next
            // layout pass, when the new dimensions are in place.
            if(dialogFragment is PurchaseDialog) {
                val rect = currentActivity.window.decorView
                resizeDialog(rect, dialogFragment)
                currentActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed before resizing, so the listener fires only once per call.
                        currentActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        val rect = currentActivity.window.decorView
                        resizeDialog(rect, dialogFragment)
                    }

                })
            } else {
                XMLog.i(TAG, "resetDialogSizeWhenConfigChanged dialogFragment is not PurchaseDialog or null!")
            }
        }

        //play purchase TTS
        fun playTTS(playUrl: String? = null) {
            // With the flag off nothing plays, whatever playUrl is.
            if(!needPlayTTS) return
            if (playUrl == null) {
                // Builds an android.resource URI whose path is the raw resource id, which
                // EventPlayer plays like a normal URI.
                val buyTtsPath = Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .path((R.raw.buy).toString())
                    .build()
                EventPlayer.instance.play(buyTtsPath)
            } else {
                EventPlayer.instance.play(Uri.parse(playUrl))
            }
        }

        //play login TTS
        fun playLoginTTS(playUrl: String? = null) {
            // Same guard and fallback as playTTS, but the default clip is the bundled login
            // prompt.
            if(!needPlayTTS) return
            if (playUrl == null) {
                val loginTtsPath = Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .path((R.raw.login).toString())
                    .build()
                EventPlayer.instance.play(loginTtsPath)
            } else {
                EventPlayer.instance.play(Uri.parse(playUrl))
            }
        }
    }
}
