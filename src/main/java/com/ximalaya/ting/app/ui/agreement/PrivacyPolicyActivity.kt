/*
 * Shows the privacy policy in a WebView whose URL comes from AgreementManager's LiveData, fetching
 * it first if no value is held yet. Each load hides the WebView and shows the progress bar; the
 * themed client fades the view in after CSS injection and hides the bar when the page finishes. A
 * UI-mode change reloads the current URL, and any pending fade-in is removed from the handler on
 * reload and on destroy.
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
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseAgreementActivity::class)
@Route(path = "/activity/PrivacyPolicyActivity")
class PrivacyPolicyActivity : Hilt_PrivacyPolicyActivity<AgreementViewModel>() {

    /**
     * A copy of the configuration, so later diffs compare against the old values.
     */
    private var oldConfig: Configuration? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The fade-in task last returned by the helper, kept so it can be removed from the handler.
     */
    private var showWebViewRunnable: Runnable? = null

    private var currentUrl: String? = null

    override fun getPageTitle(): String {
        return resources.getString(R.string.settings_privacy_policy)
    }

    override fun initViewObservable() {

    }

    override fun initData() {
        oldConfig = Configuration(resources.configuration)
        AgreementThemeHelper.setupWebView(mWebView, this)
        // Fetches only when no value is held; the observer below receives the result.
        if (AgreementManager.getPrivacyPolicyLiveData().value == null) {
            AgreementManager.fetchLatestAgreementInfo(BaseApplication.getContext())
        }
        // The existing client is captured before replacement and handed to the themed client.
        val baseWebViewClient = mWebView.webViewClient
        // 使用主题化的WebViewClient：淡入显示webView，并隐藏进度条
        mWebView.webViewClient = AgreementThemeHelper.createThemeWebViewClient(
            this,
            baseWebViewClient,
            onCssInjected = {
                showWebViewRunnable =
                    AgreementThemeHelper.showWebViewWithFadeIn(mWebView, handler, showWebViewRunnable)
            },
            onPageFinished = {
                mProgressBar.visibility = View.GONE
            }
        )
        AgreementManager.getPrivacyPolicyLiveData().observe(this) { agreement ->
            agreement?.let {
                // A null URL exits the let block, so nothing loads and the previous currentUrl
                // stays.
                currentUrl = it.url ?: return@let
                mWebView.visibility = View.INVISIBLE // 隐藏webview
                mWebView.loadUrl(currentUrl!!)
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The diff is null only if initData has not yet stored a snapshot.
        val diff = oldConfig?.diff(newConfig)
        if (diff != null) {
            // Only UI-mode bits trigger a reload; for example, a rotation alone does not.
            if (diff and ActivityInfo.CONFIG_UI_MODE != 0) { // UI mode 改变时重新加载url
                // Cancels the pending fade-in so the old page is not revealed during the reload.
                showWebViewRunnable?.let { handler.removeCallbacks(it) }
                showWebViewRunnable = null
                currentUrl?.let {
                    mWebView.visibility = View.INVISIBLE // 隐藏webview
                    mWebView.loadUrl(it)
                    mProgressBar.visibility = View.VISIBLE
                }
            }
        }
        // Refreshes the snapshot so the next diff reports only newer changes.
        oldConfig?.setTo(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ensures no queued fade-in runs after the activity is destroyed.
        showWebViewRunnable?.let { handler.removeCallbacks(it) }
        showWebViewRunnable = null
    }
}
