/*
 * Turns an activity into a page shell whose subclass supplies a layout id and init hooks, and
 * onCreate builds that shell before initBundle and initView run. The content FrameLayout found in
 * initCommonView is shared state: the page layout and every overlay become its children, and the
 * overlays are added after the page. Each overlay field stays null until its show method first
 * runs and is then reused, and the BaseView show and hide methods only forward true or false.
 * Status-bar and navigation-bar colours follow the night-mode bit of the configuration.
 */
package com.ximalaya.ting.base.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.databinding.ViewTitleBarBinding
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.mvvm.view.BaseView
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.widget.LoadingInitView
import com.ximalaya.ting.base.widget.LoadingTransView
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.base.widget.NoDataView

/**
 * Activity 基类：根布局按 layoutMode() 取 activity_root_mode_*（各模式 id 相同），页面布局 onBindLayout()
 * 填入 layout_content，enableTitleBar() 时在 view_stub_title_bar 处填充标题栏；加载中 / 无数据 / 网络错误视图
 * 第一次显示时加在 layout_content 之上。
 */
abstract class BaseActivity : AppCompatActivity(), BaseView {
    companion object {
        const val TAG = "BaseActivity"

        /** 多窗口（及方屏）布局模式 */
        const val LAYOUT_ORIENTATION_MODE_MULTI_WINDOW = 256
    }

    /**
     * Assigned only in initCommonView, and only when enableTitleBar() is true and the stub exists
     * in the chosen root layout.
     */
    var mTitleBarBinding: ViewTitleBarBinding? = null
        private set

    /**
     * Null when the root layout has no layout_content view; addOverContent then returns the
     * overlay without attaching it.
     */
    private var mContentContainer: FrameLayout? = null
    private var mLoadingInitView: LoadingInitView? = null
    private var mLoadingTransView: LoadingTransView? = null
    private var mNetErrorView: NetErrorView? = null
    private var mNoDataView: NoDataView? = null

    /**
     * True only between onResume and onPause.
     */
    private var mIsActivityResumed = false
    /**
     * Time of the previous isFastClick call in milliseconds; it starts at 0, so the first call
     * compares against the epoch and is never fast.
     */
    private var mLastClickTime = 0L

    val mContext: Context
        get() = this

    abstract fun onBindLayout(): Int

    abstract fun initView()

    open fun initBundle() {}

    open fun enableTitleBar(): Boolean = false

    open fun getPageTitle(): String = ""

    /**
     * 布局模式：2/4=H1，8=播放器，16=V1，32=V2，64=H3，128=V3，256=多窗口，512=超窄
     */
    open fun layoutMode(): Int = if (ScreenUtil.isLandscape()) 2 else 16

    /**
     * Modes 2, 4 and any value not listed fall to the H1 layout. Example: the default layoutMode()
     * returns 2 in landscape, which reaches else and gives activity_root_mode_h1; in portrait it
     * returns 16 and gives V1.
     */
    private fun rootLayout(mode: Int): Int = when (mode) {
        8 -> R.layout.activity_root_mode_player
        16 -> R.layout.activity_root_mode_v1
        32 -> R.layout.activity_root_mode_v2
        64 -> R.layout.activity_root_mode_h3
        128 -> R.layout.activity_root_mode_v3
        LAYOUT_ORIENTATION_MODE_MULTI_WINDOW -> R.layout.activity_root_mode_multi_window
        512 -> R.layout.activity_root_mode_ultra_narrow
        else -> R.layout.activity_root_mode_h1
    }

    /**
     * 顺序：根布局与内容 -> initBundle -> initView -> initListener -> initData
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root layout must be set first because initCommonView looks up layout_content and the
        // title-bar stub inside it.
        setContentView(rootLayout(layoutMode()))
        // Runs before initBundle, so onBindLayout, enableTitleBar and getPageTitle are called
        // before any bundle data is read and cannot depend on it.
        initCommonView()
        initBundle()
        initView()
        initListener()
        initData()
    }

    open fun initCommonView() {
        mContentContainer = findViewById(R.id.layout_content)
        mContentContainer?.let { initContentView(it) }
        // enableTitleBar is read only here, during onCreate.
        if (enableTitleBar()) {
            findViewById<ViewStub>(R.id.view_stub_title_bar)?.let { stub ->
                stub.layoutResource = R.layout.view_title_bar
                // The inflated bar keeps the stub's id, which the root constraints refer to.
                stub.inflatedId = R.id.view_stub_title_bar
                // The back area goes through the dispatcher, so registered back callbacks still
                // receive the press.
                mTitleBarBinding = ViewTitleBarBinding.bind(stub.inflate()).also {
                    it.tvTitle.text = getPageTitle()
                    it.llBackArea.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
                }
            }
        }
        // Runs after the title bar exists; the padding it may apply goes on android.R.id.content,
        // not on layout_content.
        initStatusBar()
    }

    /**
     * 把页面布局填入内容容器
     */
    open fun initContentView(container: FrameLayout) {
        // attachToRoot is true, so the page root becomes a child of the container; an override
        // must attach its view itself.
        layoutInflater.inflate(onBindLayout(), container, true)
    }

    fun setPageTitle(title: String?) {
        mTitleBarBinding?.tvTitle?.text = title
    }

    fun toggleTitleBarVisibility(visibility: Int) {
        mTitleBarBinding?.root?.visibility = visibility
    }

    fun isActivityResumed(): Boolean = mIsActivityResumed

    override fun onResume() {
        super.onResume()
        mIsActivityResumed = true
    }

    override fun onPause() {
        super.onPause()
        mIsActivityResumed = false
    }

    /**
     * Only UI_MODE_NIGHT_YES counts as night; NIGHT_NO and NIGHT_UNDEFINED both read as day.
     */
    private fun isNightMode(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * 状态栏透明、内容延伸到状态栏下（沉浸式时），状态栏文字颜色跟随日夜间模式
     */
    open fun initStatusBar() {
        // Either global flag turns on edge-to-edge drawing; with both false the window keeps its
        // default fitting and only the text colour is set.
        if (GlobalVariable.fullScreenEnabled || GlobalVariable.enableImmerseStatusBar) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            // setPadding replaces all four values, so the content frame gets the status bar height
            // on top and zero on the other sides.
            if (needAdaptStatusBar()) findViewById<View>(android.R.id.content).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
        }
        statusBarTextColor()
    }

    /**
     * 沉浸式时内容是否让出状态栏高度（自行处理状态栏的页面返回 false）
     */
    open fun needAdaptStatusBar(): Boolean = true

    /**
     * 400 ms 内的再次点击算快速点击
     */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // Example: calls at 1000 and 1350 ms differ by 350, which is below 400, so the second is
        // fast; a third at 1800 differs by 450 and is not. The stamp updates on every call, so
        // taps every 300 ms all count as fast after the first.
        val fast = now - mLastClickTime < 400
        mLastClickTime = now
        return fast
    }

    /**
     * 日间模式深色文字，夜间模式浅色文字
     */
    open fun statusBarTextColor() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isNightMode()
    }

    /**
     * 深色背景页面（如播放器）使用浅色状态栏文字
     */
    open fun setDarkStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * 导航栏颜色与图标跟随日夜间模式
     */
    open fun navigationBarColor() {
        // Day uses color_navigation_bar and night uses black; getColor is still evaluated at night
        // and then dropped.
        window.navigationBarColor = getColor(R.color.color_navigation_bar).takeUnless { isNightMode() } ?: Color.BLACK
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !isNightMode()
    }

    /**
     * Full-size in both directions; added after the page layout, the overlay draws above it.
     */
    private fun <T : View> addOverContent(view: T): T {
        mContentContainer?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    open fun showInitLoadView(show: Boolean) {
        // The overlay is created and attached on the first call even when show is false, and the
        // same instance is reused afterwards.
        val view = mLoadingInitView ?: addOverContent(LoadingInitView(this)).also { mLoadingInitView = it }
        view.visibility = if (show) View.VISIBLE else View.GONE
        view.loading(show)
    }

    open fun showTransLoadingView(show: Boolean) {
        val view = mLoadingTransView ?: addOverContent(LoadingTransView(this)).also { mLoadingTransView = it }
        view.visibility = if (show) View.VISIBLE else View.GONE
        view.loading(show)
    }

    open fun showNoDataView(show: Boolean) {
        val view = mNoDataView ?: addOverContent(NoDataView(this)).also { mNoDataView = it }
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 点击网络错误视图时隐藏它并 refreshData
     */
    open fun showNetWorkErrView(show: Boolean) {
        // The listener is set once, at creation. A click hides the overlay before refreshData, so
        // the refresh can show it again.
        val view = mNetErrorView ?: addOverContent(NetErrorView(this)).also {
            mNetErrorView = it
            it.setOnClickListener {
                hideNetWorkErrView()
                refreshData()
            }
        }
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置网络错误视图的背景色（在 showNetWorkErrView 之后调用）
     */
    fun setNetWorkErrViewBg(@ColorRes color: Int) {
        mNetErrorView?.setBackgroundResource(color)
    }

    /**
     * Shows the overlay first so that it exists, then sets its content from resid.
     */
    override fun showNoDataView(resid: Int) {
        showNoDataView(true)
        mNoDataView?.setNoDataView(resid)
    }

    /**
     * Each no-argument BaseView method forwards true or false to the matching show method.
     */
    override fun showNetWorkErrView() = showNetWorkErrView(true)

    override fun hideNetWorkErrView() = showNetWorkErrView(false)

    override fun showNoDataView() = showNoDataView(true)

    override fun hideNoDataView() = showNoDataView(false)

    override fun showInitLoadView() = showInitLoadView(true)

    override fun hideInitLoadView() = showInitLoadView(false)

    override fun showTransLoadingView() = showTransLoadingView(true)

    override fun hideTransLoadingView() = showTransLoadingView(false)

    /**
     * Empty defaults: onCreate calls initListener and initData once, and in this class refreshData
     * is called only from the error overlay click.
     */
    override fun initListener() {}

    override fun initData() {}

    override fun refreshData() {}

    override fun finishActivity() {
        finish()
    }
}
