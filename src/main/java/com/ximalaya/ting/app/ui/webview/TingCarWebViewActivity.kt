/*
 * Activity that builds a WebView in code, adds it to the root layout with side and bottom margins,
 * and loads the URL from its intent, falling back to a default page. The progress bar is shown
 * when loading starts and hidden once the page finishes. The bridge object named android is
 * attached only when the URL is https and its host is in the listed set. Back walks the WebView
 * history first, and the lifecycle callbacks pause, resume and tear down the WebView, logging
 * errors instead of throwing.
 */
package com.ximalaya.ting.app.ui.webview

import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.therouter.router.Route
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 听车页面具体显示的Activity
 * 只负责WebView的创建和配置
 */
@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/TingCarWebViewActivity")
class TingCarWebViewActivity : Hilt_TingCarWebViewActivity<BaseViewModel>() {
    companion object {
        private const val TAG = "TingCarWebViewActivity"
        /**
         * Intent extra keys read by initView and getPageTitle; a missing title becomes an empty
         * string.
         */
        const val EXTRA_KEY_URL = "url"
        const val EXTRA_KEY_TITLE = "title"
        // The app's own pages; only these may read the user's details through the interface.
        private val TRUSTED_HOSTS = setOf("m.audio.example", "m.audio-app.example")
    }

    private lateinit var mRootView: ViewGroup
    /**
     * Assigned only in initView; onPause, onResume and onDestroy touch it inside try blocks, so an
     * access before initView is logged rather than thrown.
     */
    lateinit var mWebView: WebView
    lateinit var mProgressBar: ProgressBar

    override fun onBindLayout(): Int = R.layout.activity_webview

    override fun enableTitleBar(): Boolean = true

    override fun getPageTitle(): String = intent.getStringExtra(EXTRA_KEY_TITLE) ?: ""

    override fun initView() {
        mRootView = findViewById(R.id.root)
        mProgressBar = findViewById(R.id.progressBar)
        // Created in code, so initView alone decides its placement and settings.
        mWebView = WebView(this)
        mWebView.requestFocus()
        if (Build.VERSION.SDK_INT >= 26) {
            mWebView.defaultFocusHighlightEnabled = false
        }
        // 设置WebView背景为透明
        mWebView.setBackgroundColor(0)
        // 设置WebView布局参数，增加左右边距
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 设置左右及底部边距
        val margin = resources.getDimensionPixelSize(BaseR.dimen.px_15)
        params.leftMargin = margin
        params.rightMargin = margin
        params.bottomMargin = margin

        // 先将WebView添加到布局中
        mRootView.addView(mWebView, params)
        mProgressBar.bringToFront()
        // 配置WebView设置
        val webSettings: WebSettings = mWebView.settings
        webSettings.savePassword = false // 不保存密码
        webSettings.javaScriptEnabled = true // 启用JavaScript
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 允许JavaScript打开窗口
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 不使用缓存
        webSettings.allowFileAccess = true // 允许文件访问
        webSettings.domStorageEnabled = true // 启用DOM存储
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 混合内容兼容模式
        webSettings.defaultTextEncodingName = "UTF-8" // 默认编码
        webSettings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3"
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 页面加载完成时隐藏进度条
                mProgressBar.visibility = View.GONE
                view?.requestFocus()
            }
        }
        val url = intent.getStringExtra(EXTRA_KEY_URL) ?: "https://m.audio.example/"
        // 添加JavaScript与Android代码通信的接口
        if (Uri.parse(url).let { it.scheme == "https" && it.host in TRUSTED_HOSTS }) {
            mWebView.addJavascriptInterface(AndroidForJsInterface(), "android")
        }
        // 加载WebView
        mWebView.loadUrl(url)
        // 显示进度条，等待页面加载完成
        mProgressBar.visibility = View.VISIBLE
    }

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) {
            64
        } else {
            128
        }
    }

    /**
     * Steps back through the page history first and only leaves the activity when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters: loading stops, the view is detached from its parent, then destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // 销毁WebView，释放资源
            mWebView.stopLoading()
            // The parent check skips removeView when the WebView was never attached.
            if (mWebView.parent != null) {
                mRootView.removeView(mWebView)
            }
            mWebView.removeAllViews()
            mWebView.destroy()
        } catch (e: Exception) {
            XMLog.e(TAG, "Error destroying WebView: ${e.message}")
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            mWebView.onPause()
        } catch (e: Exception) {
            XMLog.e(TAG, "Error pausing WebView: ${e.message}")
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            mWebView.onResume()
        } catch (e: Exception) {
            XMLog.e(TAG, "Error resuming WebView: ${e.message}")
        }
    }
}
