/*
 * Shows the user agreement page in a WebView. The agreement comes from AgreementManager's
 * LiveData, which is requested only when it holds no value yet. Each URL load hides the WebView
 * and shows the progress bar. A wrapping WebViewClient hides the bar when the page finishes, and
 * in its onCssInjected callback it schedules a fade-in on the main-thread handler. That runnable
 * is kept so it can be cancelled when a UI-mode change forces a reload, or when the activity is
 * destroyed.
 */
package com.ximalaya.ting.app.ui.agreement

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.model.Agreement
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

/**
 * 用户协议页面
 */
@AndroidEntryPoint(BaseAgreementActivity::class)
@Route(path = "/activity/UserAgreementActivity")
class UserAgreementActivity : Hilt_UserAgreementActivity<AgreementViewModel>() {

    private var oldConfig: Configuration? = null
    private val handler = Handler(Looper.getMainLooper())

    private var currentUrl: String? = null

    private var showWebViewRunnable: Runnable? = null

    override fun getPageTitle(): String = resources.getString(R.string.settings_user_agreement)

    override fun initData() {
        // A copy rather than the live configuration object, so later diffs compare against the
        // state seen before each change.
        oldConfig = Configuration(resources.configuration)

        AgreementThemeHelper.setupWebView(mWebView, this)

        // When a value is already cached, the observer below receives it as soon as it becomes
        // active, so no new request is needed.
        if (AgreementManager.userAgreementLiveData.value == null) {
            AgreementManager.fetchLatestAgreementInfo(BaseApplication.getContext())
        }

        // The current client must be read here, before the next assignment replaces it, so the
        // wrapper can delegate to it.
        val themeAwareWebViewClient = AgreementThemeHelper.createThemeWebViewClient(
            context = this,
            originalClient = mWebView.webViewClient,
            onCssInjected = {
                showWebViewRunnable = AgreementThemeHelper.showWebViewWithFadeIn(
                    webView = mWebView,
                    handler = handler,
                    currentRunnable = showWebViewRunnable
                )
            },
            onPageFinished = {mProgressBar.visibility = View.GONE }
        )

        mWebView.webViewClient = themeAwareWebViewClient

        AgreementManager.userAgreementLiveData.observe(this) { agreement: Agreement? ->
            if (agreement != null) {
                // An agreement without a URL is ignored; the URL is stored so a UI-mode change can
                // reload the same page.
                agreement.url?.let { url ->
                    currentUrl = url
                    mWebView.visibility = android.view.View.INVISIBLE
                    mWebView.loadUrl(url)
                    mProgressBar.visibility = android.view.View.VISIBLE
                }
            }
        }
    }

    override fun initViewObservable() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val diff = oldConfig?.diff(newConfig)
        // diff is a bitmask, so switching between day and night sets the CONFIG_UI_MODE bit and
        // triggers a reload, while a rotation alone leaves the page as it is.
        if (diff != null && diff and ActivityInfo.CONFIG_UI_MODE != 0) {
            // Drops a fade-in queued for the previous load so it cannot reveal the page before the
            // reload finishes.
            showWebViewRunnable?.let { handler.removeCallbacks(it) }
            showWebViewRunnable = null

            currentUrl?.let { url ->
                mWebView.visibility = View.INVISIBLE
                mWebView.loadUrl(url)
                mProgressBar.visibility = View.VISIBLE
            }
        }

        // Updates the snapshot in place, so the next change is compared with this configuration.
        oldConfig?.setTo(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops a queued fade-in from touching the WebView after the activity is gone.
        showWebViewRunnable?.let { handler.removeCallbacks(it) }
        showWebViewRunnable = null
    }
}
