/*
 * Hosts agreement pages in a WebView that initView builds in code and adds to the shared agreement
 * layout, keeping the progress bar drawn above it. Back presses step through the WebView history
 * before closing the screen, and onDestroy detaches and destroys the view. mWebView and
 * mProgressBar are lateinit and set only in initView, so reading them earlier throws.
 */
package com.ximalaya.ting.app.ui.agreement

import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebView
import android.widget.ProgressBar
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.app.widget.CommonWebView
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.R as CommonR
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.utils.ext.longClick

/**
 * 用户协议和隐私政策基类
 */
abstract class BaseAgreementActivity<VM : BaseViewModel> : MediaBaseActivity<VM>() {
    private lateinit var mRootView: ViewGroup
    lateinit var mWebView: WebView
    lateinit var mProgressBar: ProgressBar

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        mRootView = findViewById(CommonR.id.root)
        mProgressBar = findViewById(CommonR.id.progressBar)

        // Uses the application context, so the view holds no reference to this activity.
        mWebView = CommonWebView(applicationContext)
        mWebView.longClick { true }
        // Color 0 is fully transparent, so the layout background shows through.
        mWebView.setBackgroundColor(0)

        val layoutParams = MarginLayoutParams(
            MarginLayoutParams.MATCH_PARENT,
            MarginLayoutParams.MATCH_PARENT
        )
        val margin = resources.getDimensionPixelSize(com.ximalaya.ting.base.R.dimen.px_15)
        layoutParams.rightMargin = margin
        layoutParams.leftMargin = margin

        // The navigation bar height is added only on channel lingpao3_5. For example, with a
        // margin of 15 and a bar of 40, the bottom margin becomes 55.
        val bottomMargin =
            if (AppUtil.getChannel() == "lingpao3_5") ScreenUtil.getNavigationBarHeight() + margin else margin
        layoutParams.bottomMargin = bottomMargin

        mRootView.addView(mWebView, layoutParams)
        // The WebView is added last, and without this call it would draw over the progress bar.
        mProgressBar.bringToFront()
    }

    override fun layoutMode(): Int {
        AgreementManager.checkFirstInstallPrivacySigned()
        return if (ScreenUtil.isLandscape()) 64 else 128
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBindLayout(): Int {
        return CommonR.layout.activity_common_agreement
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the view from the root before destroying it, which is the usual WebView teardown
        // order.
        mRootView.removeView(mWebView)
        mWebView.removeAllViews()
        mWebView.destroy()
    }
}
