/*
 * Shows the launch screen, makes sure the privacy agreement is accepted, then opens the main
 * screen. onCreate sets up the window, then goes one of two ways. If a splash already completed in
 * this process, it forwards straight on. Otherwise startLaunch may inflate the splash layout, runs
 * an optional delegate, and then checkPrivacySigned shows the privacy dialog or waits.
 * doAfterPrivacySigned opens the target activity and closes this one. The target is ReactActivity
 * or MainActivity, chosen by the useReactNative flag, and any incoming intent data is passed
 * along.
 */
package com.ximalaya.ting.app.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import coil.load
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.agreement.PrivacyDialogFragment
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.app.ui.splash.delegate.ISplashDelegate
import com.ximalaya.ting.app.ui.splash.delegate.SplashDelegateManager
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.DeviceIdManager
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.utils.ext.navigate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.trace.TraceManager2

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    private var splash: ConstraintLayout? = null

    private var mIvCover: ImageView? = null

    private var mIvLogo: ImageView? = null

    /**
     * Set by setFullScreen and read by initView, so setFullScreen must run before the layout is
     * inflated.
     */
    private var needNavigationBarPadding = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not handed to the superclass, so nothing from a previous instance, such
        // as a shown privacy dialog, is restored on recreation.
        super.onCreate(null)
        // Posted so that the decor view's size is read after layout, when width and height are no
        // longer zero.
        window.decorView.post {
            ScreenUtil.setScreenRawSize(
                window.decorView.width,
                window.decorView.height
            )
        }
        // Runs before any setContentView, because requestWindowFeature inside it is only allowed
        // before content is set.
        setFullScreen()
        setTheme(R.style.Theme_TingCar)
        // Once doAfterPrivacySigned has set this flag, a later launch skips the splash, the
        // delegate and the privacy check.
        if (GlobalVariable.splashLaunched) {
            openMainActivity()
        } else {
            startLaunch()
        }
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.pageView(62031, "openScreenPage", null)
        eventBuilder.putProperty("configurationId", "")
        eventBuilder.putProperty("currPage", "openScreenPage")
        eventBuilder.send()
    }

    private fun startLaunch() {
        // The layout is skipped only when privacy is already signed and React Native is used. In
        // that case checkPrivacySigned also skips its delay, so the app moves on with no visible
        // splash.
        if (!AgreementManager.checkFirstInstallPrivacySigned() || !useReactNative()) {
            setContentView(R.layout.activity_splash)
            initView()
        }
        val splashDelegate = SplashDelegateManager.get()
        // With no delegate registered, the privacy check runs at once; otherwise it waits for the
        // delegate's onComplete.
        if (splashDelegate == null) {
            checkPrivacySigned()
            return
        }
        splashDelegate.execute(object : ISplashDelegate.ICallback {
            override fun onComplete() {
                checkPrivacySigned()
            }
        })
    }

    private fun checkPrivacySigned() {
        // Runs in the lifecycle scope, so the delay and the navigation after it are cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            if (!AgreementManager.checkFirstInstallPrivacySigned()) {
                val dialog = PrivacyDialogFragment.newInstance()
                dialog.setOnDialogClickListener(object : PrivacyDialogFragment.IDialogClickListener {
                    override fun onAgree() {
                        XMLog.d(TAG, "privacy onAgreed")
                        // The device id is set up only after consent, and before navigation, so
                        // the next screen can use it.
                        DeviceIdManager.init()
                        doAfterPrivacySigned(true)
                    }

                    override fun onDisagree() {
                        XMLog.d(TAG, "privacy onDisagreed")
                        // Disagreeing closes the splash without navigating, and splashLaunched
                        // stays false.
                        finish()
                    }
                })
                dialog.show(supportFragmentManager, "PrivacyDialogFragment")
            } else {
                if (!useReactNative()) {
                    // Keeps the native splash visible for DELAY_TIME, which is one second.
                    delay(DELAY_TIME)
                }
                doAfterPrivacySigned()
            }
        }
    }

    private fun initView() {
        mIvCover = findViewById(R.id.iv_cover)
        mIvLogo = findViewById(R.id.iv_logo)
        splash = findViewById(R.id.splash)

        // Chooses landscape or portrait artwork from the current orientation.
        if (ScreenUtil.isLandscape()) {
            mIvCover?.load(R.drawable.img_splash_cover) { allowHardware(GlobalVariable.lowPerformance) }
            mIvLogo?.load(R.drawable.img_splash_logo) { allowHardware(GlobalVariable.lowPerformance) }
        } else {
            mIvCover?.load(R.drawable.img_splash_cover_v) { allowHardware(GlobalVariable.lowPerformance) }
            mIvLogo?.load(R.drawable.img_splash_logo_v) { allowHardware(GlobalVariable.lowPerformance) }
        }
        // Adds the navigation bar height as bottom padding and keeps the other three paddings
        // unchanged.
        if (needNavigationBarPadding) {
            splash?.setPadding(
                splash?.paddingLeft ?: 0, splash?.paddingTop ?: 0,
                splash?.paddingRight ?: 0, ScreenUtil.navigationBarHeight
            )
        }
    }

    private fun setFullScreen() {
        // When isGqft is set, neither the other window settings nor the navigation bar padding are
        // applied.
        if (GlobalVariable.isGqft) {
            window.decorView.systemUiVisibility = 64
        } else {
            if (GlobalVariable.fullScreenEnabled) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            } else {
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                if (ThemePreference.isNightMode(this)) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // Only this channel value turns on the bottom padding that initView applies.
                if (AppUtil.getChannel() == "lingpao3_5") {
                    needNavigationBarPadding = true
                }
            }
        }
    }

    /**
     * The cacheLoginCover extra is true only on the path where the user has just agreed in the
     * dialog.
     */
    private fun doAfterPrivacySigned(cacheLoginCover: Boolean = false) {
        val intent = Intent(this, getJumpActivity())
        intent.data = this.intent.data
        intent.putExtra("cacheLoginCover", cacheLoginCover)
        this@SplashActivity.navigate(intent)
        // Set after navigate, so a later onCreate in this process takes the openMainActivity path.
        GlobalVariable.splashLaunched = true
        ActivityStackManager.instance.popActivityToStack(this)
        finish()
    }

    /**
     * Unlike doAfterPrivacySigned, this path sends no cacheLoginCover extra and does not change
     * the activity stack.
     */
    private fun openMainActivity() {
        val intent = Intent(this, getJumpActivity())
        intent.data = this.intent.data
        this@SplashActivity.navigate(intent)
        finish()
    }

    private fun getJumpActivity(): Class<*> {
        return if (useReactNative()) {
            ReactActivity::class.java
        } else {
            MainActivity::class.java
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
        private const val DELAY_TIME = 1000L
        /**
         * Reads the global flag on every call, so startLaunch, checkPrivacySigned and
         * getJumpActivity all see its current value.
         */
        fun useReactNative(): Boolean {
            return GlobalVariable.useReactNative
        }
    }
}
