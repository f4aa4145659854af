/*
 * Hosts the home screen: a tab strip and view pager built from the view model's category tabs, a
 * search bar that rotates hot words, and a popup grid of all categories that jumps the pager to
 * the picked tab. View-model LiveData drives the UI: each categoryTabs emission rebuilds adapter
 * and tabs, and each searchHotWords emission restarts the hot-word rotation. The pager and tab
 * strip keep each other in step through listeners added in initListener, while trace events are
 * sent on clicks, tab changes, scrolls and resume. onCreate registers a car SDK session callback,
 * an account listener and a broadcast receiver for back, home and exit actions, and onDestroy
 * removes them. Delayed coroutines run the privacy-change check (2 s) and the version-update check
 * (3 s).
 */
package com.ximalaya.ting.app.ui.main

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextSwitcher

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.helper.LoginGuideHelper
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.agreement.PrivacyChangeDialogFragment
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.app.ui.main.popup.PopupAdapter
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ActivityUtil
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.SystemUIUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.CarSDKSessionEventDispatcher
import com.ximalaya.ting.sdk.service.PlayerService

import com.ximalaya.ting.base.view.BaseMvvmActivity
import dagger.hilt.android.AndroidEntryPoint

import app.trace.TraceManager2

import kotlin.math.abs
import kotlin.system.exitProcess

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Unlike tabId and tabType, this key starts with a capital letter, so readers must match it
 * exactly.
 */
const val TAB_NAME = "TabName"

const val TAB_ID = "tabId"

const val TAB_TYPE = "tabType"

//返回首页
const val ACTION_BACK_HOME = "com.ximalaya.ting.android.car.back.home"

//直接返回上一页面
const val ACTION_GO_BACK = "com.ximalaya.ting.android.car.back"

//手动回收内存 GC
const val ACTION_FORCE_GC = "com.ximalaya.ting.android.car.gc"

//退出app
const val ACTION_EXIT_PROCESS = "com.ximalaya.ting.android.car.exit"

//是否检查了登录状态
var hasCheckLogin: Boolean = false

/**
 * Hilt generates Hilt_MainActivity on top of BaseMvvmActivity, so mViewModel, mContext,
 * isFastClick and the init/refresh hooks used below come from that base.
 */
@AndroidEntryPoint(BaseMvvmActivity::class)
class MainActivity : Hilt_MainActivity<MainViewModel>(),
    View.OnClickListener,
    CarSDKSessionEventDispatcher.ICarSDKSessionEventCallback{

    /**
     * Built only by showALLCategorySelector, so onDestroy and that method check isInitialized
     * before touching it.
     */
    private lateinit var mCategoryPopupWindow: PopupWindow

    /**
     * Kept so a new hot-word list can cancel the previous rotation before starting its own.
     */
    private var hotWordRefreshJob: kotlinx.coroutines.Job? = null

    /**
     * Set only when the popup is built; it is true when the category list holds a tabType 0 entry,
     * which the popup leaves out, so popup positions must be shifted back to pager positions.
     */
    private var isContainMineTab: Boolean = false

    var mTabLayout: TabLayout? = null
    var mViewPager: ViewPager? = null

    /**
     * Handles the three actions registered in registerBroadReceiver; any other action only gets
     * logged.
     */
    private val mBroadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            XMLog.d(TAG, "action: $action")
            when (action) {
                //返回键监听
                "com.ximalaya.ting.android.car.back" -> onBackPressedDispatcher.onBackPressed()
                "com.ximalaya.ting.android.car.back.home" -> {
                    // 暂停播放
                    PlayerService.getInstance().pause()
                    // This is the activity's packageManager property; when it is null the app
                    // cannot find a home screen, so every activity on the stack is finished.
                    val packageManager = packageManager
                    if (packageManager == null) {
                        ActivityStackManager.getInstance().finishAllActivity()
                        return
                    }
                    // Asks the system for the default home-screen activity; a null result also
                    // falls back to finishing every activity.
                    val resolveInfe = packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                        0
                    )
                    if (resolveInfe == null) {
                        ActivityStackManager.getInstance().finishAllActivity()
                        return
                    }
                    val activityInfo = resolveInfe.activityInfo
                    // Starts that home activity by explicit component, which sends the user to the
                    // home screen while this activity stays alive.
                    val componentName = ComponentName(activityInfo.packageName, activityInfo.name)
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.component = componentName
                    startActivity(intent)
                }
                "com.ximalaya.ting.android.car.exit" -> {
                    // 暂停播放
                    PlayerService.getInstance().pause()
                    // Playback is paused first because exitProcess ends the process at once, and
                    // onDestroy does not run.
                    exitProcess(0)
                }
            }
        }
    }

    companion object{
        private const val TAG = "MainActivity"
        /**
         * Delay in milliseconds between two hot words in switchSearchWords.
         */
        const val HOT_WORD_REFRESH_TIME = 5000L
    }



    //显示隐私协议变更弹窗
    private fun checkPrivacyVersionChanged(){
        // lifecycleScope is cancelled on destroy, so if the activity goes away within the 2 s
        // delay, neither the dialog nor autoplay happens.
        lifecycleScope.launch {
            delay(2000)
            //如果协议变更显示协议变更弹窗，没有进行自动播放
            val isChanged = AgreementManager.checkPrivacyVersionChanged()
            XMLog.d(TAG,"checkPrivacyVersionChanged isChanged = $isChanged")
            if(isChanged){
                PrivacyChangeDialogFragment.show(supportFragmentManager)
            }else {
                //协议没变需要自动播放
                AutoPlayManager.autoPlay()
            }
        }
    }



    /**
     * 检查版本更新
     */
    private fun checkVersionUpdate() {
        // The 3 s delay puts the update check after the 2 s privacy check; the coroutine dies with
        // the activity's lifecycle.
        lifecycleScope.launch {
            delay(3000)
            VersionUpdateManager.checkUpdate(this@MainActivity, true)
        }
    }

    /**
     * adapter and view come from the popup's click-listener signature and are not read here.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onCategoryItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
        tabList: List<HomeTab>?
    ) {
        // Popup positions skip the tabType 0 entry, so with that entry present they are one less
        // than pager positions. Example: categories [tabType 0, A, B]; the popup shows [A, B], and
        // tapping B at 1 selects page 2. The shift of one assumes that entry is first.
        mViewPager?.setCurrentItem(if (isContainMineTab) position + 1 else position, false)
        if (tabList != null) {
            // The same shifted index reads the tab whose type and name go into the click trace.
            val currentTab: HomeTab? =
                if (isContainMineTab) tabList[position + 1] else tabList[position]
            currentTab?.let {
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder().apply {
                    click(60673, null, null)
                    putProperty("tabType", it.tabType.toString())
                    putProperty("tabname", currentTab.tabName)
                    putProperty("currPage", "首页")
                    send()
                }
            }
        }
        // Dismissed in every case, even when tabList is null.
        mCategoryPopupWindow.dismiss()
    }

    /**
     * Hands the launching intent's data URI to UriRouter; onNewIntent calls it again after
     * setIntent, so a route is followed for each delivered intent that has data.
     */
    private fun dispatchRoute() {
        intent.data?.let { UriRouter.route(it.toString()) }
    }

    /**
     * Called from onCreate and undone by unregisterReceiver in onDestroy, so the receiver lives as
     * long as this activity.
     */
    private fun registerBroadReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ximalaya.ting.android.car.back")
        intentFilter.addAction("com.ximalaya.ting.android.car.back.home")
        intentFilter.addAction("com.ximalaya.ting.android.car.exit")
        registerReceiver(mBroadReceiver, intentFilter)
    }

    /**
     * 设置 首页
     */
    private fun setupHomeContent(homeTabList: List<HomeTab>?) {
        // A null list is ignored and the tabs already shown stay in place.
        homeTabList?.let {
            setupViewPagerAndTabLayout(it)
        }
    }

    /**
     * 设置 工具栏
     */
    private fun setupToolBar() {
        // 设置 热词
        findViewById<TextSwitcher>(R.id.ts_search_hot_words)?.setFactory {
            // TextSwitcher holds two child views and calls this factory for each, so both use the
            // same layout.
            val view = layoutInflater.inflate(R.layout.view_search_switcher_text, null, false)
            return@setFactory view
        }

    }

    /**
     * 设置 首页 ViewPager 和 TabLayout
     */
    private fun setupViewPagerAndTabLayout(homeTabList: List<HomeTab>) {
        // A new adapter is built for every category emission; offscreenPageLimit 1 keeps one page
        // on each side of the current one.
        mViewPager?.adapter = MainPagerAdapter(homeTabList, supportFragmentManager)
        mViewPager?.offscreenPageLimit = 1
        mTabLayout?.run {
            // Clearing first stops a repeated emission from adding its tabs after the old ones.
            if (tabCount > 0) {
                removeAllTabs()
            }
            tabGravity = TabLayout.GRAVITY_START
            tabMode = TabLayout.MODE_SCROLLABLE
            tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_FADE
            this.isInlineLabel = true
            tabIconTint = ContextCompat.getColorStateList(mContext, R.color.white)

            homeTabList.forEachIndexed { index, homeTab ->
                val tab = newTab()
                // A tab with a small icon URL gets an image-only custom view, otherwise it shows
                // its name as text.
                if (homeTab.tabIconSmall != null && homeTab.tabIconSmall.isNotEmpty()) {
                    val imageView = ImageView(this@MainActivity).apply {
                        // Fixed 100 px width with wrap-content height; ViewSizeResolver below
                        // waits for this view's measured size before loading.
                        layoutParams = ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    // 加载 tab 图标
                    val imageLoader = imageView.context.imageLoader
                    // Coil loads the icon into the view with a crossfade; hardware bitmaps are
                    // allowed only when GlobalVariable.lowPerformance is true.
                    val request = ImageRequest.Builder(imageView.context)
                        .data(homeTab.tabIconSmall)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(imageView))
                        .target(imageView)
                        .crossfade(true)
                        .build()
                    imageLoader.enqueue(request)
                    tab.setCustomView(imageView)
                } else {
                    tab.setText(homeTab.tabName)
                    // When this flag is set, the content description is cleared so the tab carries
                    // no description.
                    if (com.ximalaya.ting.base.global.GlobalVariable.clearTabLayoutContentDescription) {
                        tab.contentDescription = ""
                    }
                }
                // Only the second tab (index 1) is marked selected as it is added. A list with one
                // tab leaves none selected, selectedTabPosition is then -1, and the index in the
                // trace below throws, which the catch absorbs.
                val isSelected = index == 1
                addTab(tab, isSelected)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // tooltipText exists from API 26, so tab tooltips are cleared only there; getTabAt
                // returns null past the last tab, so the safe calls skip it.
                for (index in 0..(this@MainActivity.mTabLayout?.tabCount ?: 0)) {
                    this@MainActivity.mTabLayout?.getTabAt(index)?.view?.tooltipText = null
                }
            }
            // Sends the home page-view trace with the type of the selected tab; any exception,
            // such as a bad index, is printed and ignored.
            try {
                TraceManager2.EventBuilder().apply {
                    pageView(60666, "首页", null)
                    putProperty("tabType", homeTabList[selectedTabPosition].tabType.toString())
                    putProperty("currPage", "首页")
                    send()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 显示全部分类
     */
    private fun showALLCategorySelector() {
        // A new popup is built on each call unless one is already showing, so the layout matches
        // the current orientation and category list.
        if (!::mCategoryPopupWindow.isInitialized || !mCategoryPopupWindow.isShowing) {
            // Landscape and portrait use different popup layouts, chosen by
            // ScreenUtil.isLandscape().
            val popupRoot = if (ScreenUtil.isLandscape()) {
                // 横屏
                View.inflate(this, R.layout.popup_all_category, null)
            } else {
                // 竖屏
                View.inflate(this, R.layout.popup_all_category_vertical, null)
            }
            mCategoryPopupWindow = PopupWindow(popupRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val llContentView = popupRoot.findViewById<LinearLayout>(R.id.ll_all_category)
            // With the immersive status bar on, clipping is disabled so the full-screen popup can
            // draw under the status bar, and adaptStatusBar adjusts the content for it.
            if (com.ximalaya.ting.base.global.GlobalVariable.enableImmerseStatusBar) {
                mCategoryPopupWindow.isClippingEnabled = false
                SystemUIUtil.adaptStatusBar(llContentView)
            }
            val rvAllCategory = llContentView.findViewById<RecyclerView>(R.id.rv_all_category)
            rvAllCategory.overScrollMode = View.OVER_SCROLL_NEVER
            // Three-column vertical grid with divider spacing from the px_32 and px_40 dimensions.
            rvAllCategory.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
            rvAllCategory.addItemDecoration(
                GridPortDividerItemDecoration(
                    resources.getDimension(com.ximalaya.ting.base.R.dimen.px_32).toInt(),
                    resources.getDimension(com.ximalaya.ting.base.R.dimen.px_40).toInt()
                )
            )
            val allAdapter = PopupAdapter()
            // With no category value yet, the adapter stays empty and no click listener is set.
            mViewModel?.categoryTabs?.value?.let { category ->
                this.isContainMineTab = category.any { it.tabType == 0 }
                // tabType 0 entries are left out of the grid, yet the click handler gets the full
                // list, which is why it shifts the index.
                allAdapter.submitList(category.filter {
                    it.tabType != 0
                })
                allAdapter.setOnItemClickListener { a, itemView, itemIdx ->
                    onCategoryItemClick(a, itemView, itemIdx, category)
                }
            }
            rvAllCategory.adapter = allAdapter
            // Tapping the popup root, outside the content, dismisses it.
            popupRoot.setOnClickListener { mCategoryPopupWindow.dismiss() }
            mCategoryPopupWindow.isOutsideTouchable = true
            // Shown full screen at the top of the window's decor view.
            mCategoryPopupWindow.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
        }
    }

    /**
     * The view fields must be found before setupToolBar and before any listener or observer uses
     * them.
     */
    override fun initView() {
        mTabLayout = findViewById<TabLayout>(R.id.tab_layout_main)
        mViewPager = findViewById<ViewPager>(R.id.view_pager_main)
        setupToolBar()
        checkVersionUpdate()
    }

    /**
     * Refreshes only when a category list already exists with at most two entries; with 2 tabs it
     * refreshes, with 3 it does not, and with a null value nothing happens.
     */
    override fun initData() {
        super.initData()
        mViewModel.categoryTabs.value?.let {
            if (it.size <= 2) {
                refreshData()
            }
        }
    }

    override fun refreshData() {
        super.refreshData()
        mViewModel.refreshPageContent()
    }

    override fun initListener() {
        super.initListener()
        // findViewById here has no safe call, so this layout must contain iv_tab_detail, while the
        // search view below is optional.
        findViewById<ImageView>(R.id.iv_tab_detail).setOnClickListener(this)
        // 搜索按钮
        findViewById<View>(R.id.view_main_search)?.setOnClickListener(this)
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Pager-to-tab sync; the tab listener syncs back the other way, and since each side
            // then lands on the item already current, the echo stops there.
            override fun onPageSelected(position: Int) {
                mTabLayout?.run {
                    selectTab(getTabAt(position), true)
                }
            }
        })
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabPosition = it.position
                // Jumps to the page without animation.
                mViewPager?.setCurrentItem(tabPosition, false)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    for (index in 0..(this@MainActivity.mTabLayout?.tabCount ?: 0)) {
                        mTabLayout?.getTabAt(index)?.view?.tooltipText = null
                    }
                }
                // The tab position indexes categoryTabs directly, matching the list the tabs were
                // built from.
                if (tab != null) {
                    mViewModel.categoryTabs.value?.let {
                        TraceManager2.EventBuilder().apply {
                            pageView(60670, null, null)
                            putProperty("tabname", it[tab.position].tabName)
                            putProperty("tabType", it[tab.position].tabType.toString())
                            putProperty("currPage", "首页")
                            send()
                        }
                    }
                } else {
                    XMLog.e(TAG, "onTabSelected event upload failed!")
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        // 横向滑动超过 50px 时上报滑动方向
        mTabLayout?.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
            val scrollDistance = scrollX - oldScrollX
            val slip = if (scrollDistance > 0) "1" else "0"
            if (abs(scrollDistance) > 50) {
                TraceManager2.EventBuilder().apply {
                    metaId = 60671
                    serviceId = "others"
                    putProperty("slip", slip)
                    send()
                }
            }
        }
    }

    override fun onBindPortraitLayout(): Int {
        return R.layout.activity_main_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.activity_main_h
    }

    override fun onClick(v: View?) {
        // Clicks are ignored while isFastClick() returns true.
        if (isFastClick()) {
            return
        }
        val id = v?.id
        when (id) {
            R.id.view_main_search -> {
                // 搜索
                navigate("/activity/SearchActivity"){withString("keyword", mViewModel.mSearchHotWord)}
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder().apply {
                    click(60668, null, null)
                    putProperty("currPage", "首页")
                    send()
                }
            }
            R.id.iv_tab_detail -> {
                // The popup opens before the network toast and trace event.
                showALLCategorySelector()

                val currentPageName: String = "首页"

                NetUtil.checkNetToast()

                // 点击全部分类按钮
                TraceManager2.EventBuilder().apply {
                    click(60672, null, null)
                    putProperty("currPage", currentPageName)
                    send()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Observers drive the UI: hot words restart the rotation, category tabs rebuild the pager and
     * tab strip.
     */
    override fun initViewObservable() {
        // 搜索词变更
        observeLiveData(mViewModel.searchHotWords) {
            switchSearchWords(it)
        }

        // 首页类别变更
        observeLiveData(mViewModel.categoryTabs) {
            setupHomeContent(it)
        }

        // 用户信息变更时检测登录状态
        GlobalUserProfileLiveData.observe(this){
            if(!hasCheckLogin && it.isLogin){
                hasCheckLogin = true
                LoginDialogFragment.checkLoginReward(supportFragmentManager)
            }
            LoginGuideHelper.guideLoginIfNeeded(this)
        }

    }

    /**
     * 滚动搜索热词
     */
    private fun switchSearchWords(hotWords: List<String>) {
        // An empty list returns before the cancel, so the previous rotation keeps running.
        if (hotWords.isEmpty()) {
            return
        }
        //取消上一次的任务
        hotWordRefreshJob?.cancel()

        val tipsTextSwitcher = findViewById<TextSwitcher>(R.id.ts_search_hot_words)
        // Low-performance devices show only the first word with no rotation; the old job was
        // already cancelled above.
        if (com.ximalaya.ting.base.global.GlobalVariable.lowPerformance) {
            mViewModel.mSearchHotWord = hotWords[0]
            tipsTextSwitcher.setText(mViewModel.mSearchHotWord)
        } else {
            // The rotation is kept in hotWordRefreshJob so the next list can cancel it.
            hotWordRefreshJob = lifecycleScope.launch {
                var index = 0
                tipsTextSwitcher?.apply {
                    setInAnimation(this@MainActivity, cn.therouter.R.anim.abc_fade_in)
                    setOutAnimation(this@MainActivity, cn.therouter.R.anim.abc_fade_out)
                    // The loop runs only while started and is cancelled on stop; index lives
                    // outside it, so after a restart the rotation goes on from where it stopped.
                    // Example with 3 words: indexes 0, 1, 2, 0, one every 5 s.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        repeat(Int.MAX_VALUE) {
                            val tip = hotWords[index++ % hotWords.size]
                            mViewModel.mSearchHotWord = tip
                            setText(mViewModel.mSearchHotWord)
                            delay(HOT_WORD_REFRESH_TIME)
                        }
                    }
                }
            }

        }
    }
    /**
     * Only logs; the layout is not rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        XMLog.d(TAG,"onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes this activity receive onSessionEvent; onDestroy unregisters it.
        val carSDKSessionEventDispatcher = CarSDKSessionEventDispatcher
        carSDKSessionEventDispatcher.registerSessionEventCallback(this)
        AccountSDKAbilityManger.get()?.registerVehicleAccountChangeListener()
        AccountSDKAbilityManger.get()?.queryVehicleAccountBindState()
        // Routing runs first, then the delayed privacy check is scheduled, then the receiver is
        // registered.
        dispatchRoute()
        checkPrivacyVersionChanged()
        registerBroadReceiver()
    }

    /**
     * Undoes each registration made in onCreate and dismisses a built popup before the window goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        CarSDKSessionEventDispatcher.unregisterSessionEventCallback(this)
        AccountSDKAbilityManger.get()?.unregisterVehicleAccountChangeListener()

        VersionUpdateManager.cancelUpdate()
        if (::mCategoryPopupWindow.isInitialized) {
            mCategoryPopupWindow.dismiss()
        }
        unregisterReceiver(mBroadReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first so dispatchRoute reads the new intent's data.
        setIntent(intent)
        dispatchRoute()
    }

    override fun onResume() {
        super.onResume()

        printAppInfo()

        val currentPageName: String = "首页"
        // The selected position is forced to at least 0, so with no selected tab (-1) the first
        // tab's type is reported; a null tab list logs an error instead.
        mViewModel.categoryTabs.value?.let {
            TraceManager2.EventBuilder().apply {
                pageView(60666, currentPageName, null)
                putProperty("tabType", it[mTabLayout?.selectedTabPosition!!.coerceAtLeast(0)].tabType.toString())
                putProperty("currPage", currentPageName)
                send()
            }
        } ?: run {
            XMLog.e(TAG, "onResume tab event upload failed!")
        }
    }

    /**
     * 打印一些APP的信息，包括包名、APP版本、屏幕宽高、屏幕适配的尺寸等等
     */
    private fun printAppInfo() {
        // Logs package, version, channel and screen metrics at error level on every resume.
        val sb = StringBuilder()
        sb.append("\n")
        sb.append("***********************").append("\n")
        sb.append("package-name: ${AppUtil.getPackageName()}").append("\n")
            .append("app-version: ${AppUtil.getVersionName()}").append("\n")
            .append("app-channel: ${AppUtil.getChannel()}").append("\n")
            .append("screen-size: ${resources.displayMetrics.widthPixels}X${resources.displayMetrics.heightPixels}")
            .append("\n")
            .append("smallestScreenWidthDp: ${resources.configuration.smallestScreenWidthDp}")
            .append("\n")
            .append("density: ${resources.displayMetrics.density}").append("\n")
            .append("screenWidthDp: ${resources.configuration.screenWidthDp}").append("\n")
            .append("screenHeightDp: ${resources.configuration.screenHeightDp}").append("\n")
            .append("screenOrientation: ${resources.configuration.orientation}").append("\n")
            .append("decorView-width: ${window.decorView.width}").append("\n")
            .append("decorView-height: ${window.decorView.height}").append("\n")
            .append("***********************")
        XMLog.e(TAG, "onResume: $sb")
    }

    /**
     * Only two SDK events are handled; any other event is just logged.
     */
    override fun onSessionEvent(event: String?, extras: Bundle?) {
        XMLog.d(TAG, "receive sdk event -> $event")
        when (event) {
            "login_expired" -> {
                ToastUtil.showToast("登录过期，请重新登录")
                // The login dialog is shown only while the activity is still available, but the
                // toast shows in every case.
                if (ActivityUtil.isActivityAvailable(this)) {
                    LoginDialogFragment.show(supportFragmentManager)
                }
            }

            "subscribe_changed" -> {
                // With missing extras the media id is null and subscribed defaults to false, and
                // the change is still passed on.
                val mediaId = extras?.getString("album_media_id")
                val subscribed = extras?.getBoolean("is_subscribed") ?: false
                AlbumStateObservable.notifySubscribeStateChange(mediaId, subscribed)
            }
        }
    }

}
