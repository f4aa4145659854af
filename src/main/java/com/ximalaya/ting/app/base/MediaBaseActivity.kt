/*
 * Builds the shared frame for media screens. It arranges the root ConstraintLayout into one of
 * several numbered layout modes, fills the play bar, search and audio-transfer slots, and lifts a
 * voice-search button above the soft keyboard. initCommonView runs first: it finds the views,
 * attaches the audio-transfer component, clones the per-mode ConstraintSets, snapshots the
 * configuration and sets up the play area. After that, resetLayoutMode is the main entry. It
 * stores mPageType and turns it, together with the screen shape, into a mode number through
 * computeLayoutMode. It then applies either the cloned sets or hand-built constraints, depending
 * on the channel, refills the fragments through setPlayArea and calls sendLayoutSizeChangedEvent
 * after the next layout pass. Configuration and multi-window callbacks both lead back into
 * resetLayoutMode. A separate global layout listener compares the visible window frame with the
 * window height to drive onKeyboardShow and onKeyboardHide.
 */
package com.ximalaya.ting.app.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.ximalaya.ting.app.agent.helper.AgentHelper
import com.ximalaya.ting.app.manager.audiotransfer.AudioTransferComponent
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.app.ui.main.search.SearchViewFragment
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseMvvmActivity
import com.ximalaya.ting.common.manager.AgentConfigManager

/**
 * Subclasses select the screen by passing one of the PAGE_TYPE_* values to resetLayoutMode. Views
 * are looked up by id, and most steps tolerate a missing view through null checks, in which case
 * that step is simply skipped.
 */
abstract class MediaBaseActivity<VM : BaseViewModel> : BaseMvvmActivity<VM>() {
    // 页面类型常量
    companion object {
        /**
         * 键盘高度阈值（像素），用于判断键盘是否显示
         * 当窗口可见区域高度小于根视图高度减去此值时，认为键盘已显示
         */
        private const val KEYBOARD_HEIGHT_THRESHOLD = 200
        /**
         * Log tag used by every XMLog call in this class.
         */
        const val TAG = "MediaBaseActivity"
        /**
         * resetLayoutMode expects these values. computeLayoutMode has its own branches only for
         * HOME, OTHER, PLAYER and AI_PLAYER; SEARCH, the initial -1 and any other value fall
         * through to the base class layoutMode().
         */
        const val PAGE_TYPE_HOME: Int = 1 // 首页
        const val PAGE_TYPE_OTHER: Int = 2 // 离开首页的页面
        const val PAGE_TYPE_PLAYER: Int = 3 // 播放器
        const val PAGE_TYPE_AI_PLAYER: Int = 4 // AI播放器
        const val PAGE_TYPE_SEARCH: Int = 5 // 搜索页面
        
        /**
         * 语音搜索按钮与键盘顶部的间距（像素）
         */
        private const val VOICE_SEARCH_KEYBOARD_MARGIN = 10
    }

    /**
     * Root ConstraintLayout found in initCommonView. Every apply*ModeConstraints method returns at
     * once while it is null, and the cloned ConstraintSets are applied to it.
     */
    var rootViewContainer: ConstraintLayout? = null
    /**
     * Holds the single AudioTransferComponent added in initCommonView. setPlayArea only toggles
     * this container's visibility and never changes its content.
     */
    var audioTransferContainer: FrameLayout? = null
    
    /**
     * 键盘显示状态监听器
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * 用于监听键盘的内容根视图
     */
    private var rootView: View? = null
    /**
     * 键盘当前是否显示
     */
    private var isKeyboardShowing = false
    /**
     * 语音搜索视图的原始底部边距（像素），用于识别按钮位置调整
     */
    private var originalBottomMargin = 0

    // 页面类型，用于在资源类型不够的情况下区分不同场景下的控件显示需求
    // 首页/其他/播放器
    var mPageType: Int = -1
        set(value) {

            // A log line is written only on a real change, but the value is stored on every
            // assignment. resetLayoutMode can therefore pass the current type again without
            // producing a log line.
            if (field != value) {
                val oldValue = field
                XMLog.d(
                    TAG,
                    ("mPageType changed: ${getPageTypeName(field)} ($oldValue) -> ${
                        getPageTypeName(value)
                    } ($value)")
                )
            }
            field = value
        }

    /**
     * Each mode has its own ConstraintSet, filled once by initConstraintSet from a dedicated
     * layout file. They are used only in the channel branch of resetLayoutMode that applies XML
     * constraint sets; other channels go through the apply*ModeConstraints methods instead.
     */
    var mH1ModeConstraintSet = ConstraintSet()
    var mV1ModeConstraintSet = ConstraintSet()
    var mV2ModeConstraintSet = ConstraintSet()
    var mPlayerModeConstraintSet = ConstraintSet()
    var mH3ModeConstraintSet = ConstraintSet()
    var mV3ModeConstraintSet = ConstraintSet()
    var mMultiWindowModeConstraintSet = ConstraintSet()
    var mUltraNarrowWindowModeConstraintSet = ConstraintSet()
    /**
     * Snapshot of the last configuration seen. onConfigurationChanged diffs against it and then
     * overwrites it, so each callback compares only with the previous one. It stays null until
     * initCommonView runs, and configuration changes before that are ignored.
     */
    private var oldConfig: Configuration? = null


    /**
     * Voice search button. It is made visible only when the keyboard listener reports the keyboard
     * opening, and its background is reloaded when the UI mode changes.
     */
    private var mVoiceSearchView: View? = null

    /**
     * 获取页面类型名称
     */
    private fun getPageTypeName(pageType: Int): String {
        // Used only to build log text. -1 is the initial mPageType before any resetLayoutMode
        // call, and an unlisted value is printed with its number, for example UNKNOWN(7).
        return when (pageType) {
            -1 -> "UNINITIALIZED"
            PAGE_TYPE_HOME -> "PAGE_TYPE_HOME"
            PAGE_TYPE_OTHER -> "PAGE_TYPE_OTHER"
            PAGE_TYPE_PLAYER -> "PAGE_TYPE_PLAYER"
            PAGE_TYPE_AI_PLAYER -> "PAGE_TYPE_AI_PLAYER"
            PAGE_TYPE_SEARCH -> "PAGE_TYPE_SEARCH"
            else -> "UNKNOWN($pageType)"
        }
    }

    /**
     * Called by the keyboard listener only when the showing state flips from false to true.
     * keyboardHeight is the window root height minus the bottom of the visible frame. Subclasses
     * may override it; the base version shows the voice search view and raises it above the
     * keyboard.
     */
    open fun onKeyboardShow(keyboardHeight: Int) {
        // 使用键盘实际高度，加上配置的间距作为语音搜索按钮的底部边距
        XMLog.i(TAG, "Keyboard show, height: $keyboardHeight")
        mVoiceSearchView?.let { voiceSearchView ->
            voiceSearchView.visibility = View.VISIBLE
            val layoutParams = voiceSearchView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // 保存原始bottomMargin（仅在首次显示键盘时保存）
                if (originalBottomMargin == 0) {
                    // The margin is read only while the saved value is still 0. onKeyboardHide
                    // writes originalBottomMargin back, so a later read sees the same value and
                    // offsets never pile up. With an XML margin of 24, keyboard 720 and spacing k:
                    // show sets 24+k+720, hide restores 24, and the next show sets 24+k+720 again.
                    originalBottomMargin = layoutParams.bottomMargin
                }
                // 使用键盘高度 + 配置的间距作为新的bottomMargin
                val keyboardMargin = resources.getDimensionPixelSize(R.dimen.px_10).toInt()
                // The saved margin, the dimension-based spacing and the keyboard height are added
                // together so the button keeps its original offset on top of the keyboard.
                // Reassigning layoutParams makes the view request a new layout with the new
                // margin.
                layoutParams.bottomMargin = originalBottomMargin + keyboardMargin + keyboardHeight
                voiceSearchView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Runs only on a flip from showing to hidden, so a show has always run first and
     * originalBottomMargin already holds the captured value. The button is hidden again and put
     * back to its resting margin.
     */
    open fun onKeyboardHide() {
        // 恢复原始的bottomMargin
        XMLog.i(TAG, "Keyboard hide")
        mVoiceSearchView?.let { voiceSearchView ->
            voiceSearchView.visibility = View.GONE
            val layoutParams = voiceSearchView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = originalBottomMargin
                voiceSearchView.layoutParams = layoutParams
            }
        }

    }


    /**
     * Order matters here. The views must be found before addAudioTransferComponent fills the
     * container, the sets must be cloned before any resetLayoutMode applies them, and oldConfig
     * must exist before the first onConfigurationChanged can diff. setPlayArea may run while
     * mPageType is still -1, which the V1, V2 and multi-window branches treat like the home page.
     */
    override fun initCommonView() {
        super.initCommonView()
        rootViewContainer = findViewById(R.id.view_root)
        audioTransferContainer = findViewById(R.id.fl_audio_transfer_container)
        mVoiceSearchView = findViewById(R.id.voice_search_view)
        // The keyboard is closed and focus cleared before the agent dialog opens, so no input
        // field keeps focus behind the dialog. The source label "VoiceSearch" is passed to the
        // dialog call.
        mVoiceSearchView?.setOnClickListener { view ->
            // 关闭键盘
            hideKeyboardAndClearFocus()
            // 打开语音对话框
            AgentHelper.showAgentDialog(source = "VoiceSearch")
        }

        // 添加音频转换组件到独立容器
        addAudioTransferComponent()

        initConstraintSet()
        // Uses the copy constructor, so later changes to resources.configuration do not alter the
        // snapshot used for diffing.
        oldConfig = Configuration(resources.configuration)
        setPlayArea()
        
        // 设置键盘显示监听
        if (AgentConfigManager.isAgentEnable()) {
            // Keyboard tracking, and with it voice-button repositioning, is installed only when
            // the agent feature is enabled. Otherwise isKeyboardVisible always returns false and
            // the voice button is never shown by keyboard events.
            setupKeyboardListener()
        }
    }

    /**
     * 从各模式的布局文件中克隆约束集
     */
    private fun initConstraintSet() {
        // Each mode layout is inflated with no parent only to read its constraints. clone copies
        // them by view id, so the ids in these files must match the live root layout for applyTo
        // to move anything.
        mH1ModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_h1, null) as ConstraintLayout
        )
        mV1ModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_v1, null) as ConstraintLayout
        )
        mV2ModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_v2, null) as ConstraintLayout
        )
        mPlayerModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_player, null) as ConstraintLayout
        )
        mH3ModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_h3, null) as ConstraintLayout
        )
        mV3ModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_v3, null) as ConstraintLayout
        )
        mMultiWindowModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_multi_window, null) as ConstraintLayout
        )
        mUltraNarrowWindowModeConstraintSet.clone(
            LayoutInflater.from(this).inflate(R.layout.activity_root_mode_ultra_narrow, null) as ConstraintLayout
        )
    }

    override fun initViewObservable() {
        // Each uiMode emission reloads the container drawable so its colors resolve against the
        // new theme. The emitted value itself is not read.
        ThemePreference.uiModeLiveData.observe(this) { uiMode ->
            // Update voice search view background
            mVoiceSearchView?.let { view ->
               view.background = AppCompatResources.getDrawable(
                    this,
                    R.drawable.bg_shape_agent_container
                )
            }


        }
    }


    /**
     * diff returns a bitmask of the fields that changed between the snapshot and newConfig. Each
     * flag below is tested on its own, so one callback can trigger several of the actions.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // diff is null before initCommonView has set oldConfig, and then the whole block is
        // skipped.
        val diff = oldConfig?.diff(newConfig)

        diff?.let {

            // Both branches reset the layout with the current page type, so any recorded change
            // recomputes the layout. The orientation bit only chooses which line is logged.
            if ((it and ActivityInfo.CONFIG_ORIENTATION) != 0) {
                XMLog.i(TAG, "layout direction  changed")
                resetLayoutMode(mPageType)
            } else {
                resetLayoutMode(mPageType)
                XMLog.i(TAG, "not layout direction change1")
            }

            if ((it and ActivityInfo.CONFIG_UI_MODE) != 0) {
                XMLog.i(TAG, "ui mode changed")

                // The returned mode is discarded. The call is made for the status bar methods it
                // invokes for the current page type.
                computeLayoutMode()
                refreshVoiceSearchViewTheme()
                // The navigation bar color is refreshed on a UI mode change for one channel value
                // only.
                if (AppUtil.getChannel() == "lingpaob") {
                    navigationBarColor()
                }
            } else {
                XMLog.i(TAG, "not ui mode change ${it and ActivityInfo.CONFIG_UI_MODE}")
            }
            // A density change runs resetLayoutMode a second time in the same callback, after the
            // reset above.
            if ((it and ActivityInfo.CONFIG_DENSITY) != 0) {
                XMLog.i(TAG, "density changed")
                resetLayoutMode(mPageType)
            } else {
                XMLog.i(TAG, "not density change .")
            }
        }
        // setTo updates the snapshot in place. It is skipped while oldConfig is null.
        oldConfig?.setTo(newConfig)
    }


    /**
     * ContextCompat resolves the drawable against the current resources, so calling this after a
     * UI mode change picks up the themed variant.
     */
    private fun refreshVoiceSearchViewTheme() {
        mVoiceSearchView?.background = ContextCompat.getDrawable(
            this,
            R.drawable.bg_shape_agent_container
        )
    }


    /**
     * 重置布局模式 当 配置改变（比如平板恢复竖屏，展开折叠或者语言改变）时调用，重新进行布局适配
     * 布局模式：2/4=H1，8=播放器，16=V1，32=V2，64=H3，128=V3，256=多窗口，512=超窄
     */
    fun resetLayoutMode(pageType: Int) {
        XMLog.i(TAG, "resetLayoutMode() pageType = $pageType (${getPageTypeName(pageType)}), old mPageType = $mPageType (${getPageTypeName(mPageType)})")
        // The type is stored locally and in GlobalVariable.currentPageType before the mode is
        // computed, because computeLayoutMode, setPlayArea and the post-layout block all read
        // mPageType.
        mPageType = pageType
        GlobalVariable.currentPageType = mPageType
        // For example, PAGE_TYPE_HOME on a portrait screen outside multi-window gives 16, so the
        // V1 constraints apply. PAGE_TYPE_OTHER on landscape gives 4, which shares the H1 branch
        // with 2.
        val nativeLayoutMode = computeLayoutMode()
        XMLog.d(TAG,("手动修改约束 resetLayoutMode()1111 computed nativeLayoutMode = $nativeLayoutMode"))
        // 这些渠道使用XML中定义的约束集，其他渠道手动设置约束
        val useConstraintSets = AppUtil.getChannel() == "lingpaob" || 
                              AppUtil.getChannel() == "lingpao3_5" || 
                              AppUtil.getChannel() == "gqft6_0"
        // Channels outside the listed set get constraints built in code; the listed channels apply
        // the cloned XML sets. In both paths, a mode value that matches no branch leaves the
        // current constraints as they are.
        if (!useConstraintSets) {


            XMLog.d(
                TAG,
                ("resetLayoutMode() 手动修改约束,nativeLayoutMode:$nativeLayoutMode,LAYOUT_ORIENTATION_MODE_MULTI_WINDOW:${LAYOUT_ORIENTATION_MODE_MULTI_WINDOW}")
            )
            when (nativeLayoutMode) {
                2, 4 -> {
                    applyH1ModeConstraints()
                }
                16 -> {
                    applyV1ModeConstraints()
                }
                32 -> {
                    applyV2ModeConstraints()
                }
                8 -> {
                    applyPlayerModeConstraints()
                }
                64 -> {
                    applyH3ModeConstraints()
                }
                128 -> {
                    applyV3ModeConstraints()

                }
                // LAYOUT_ORIENTATION_MODE_MULTI_WINDOW is inherited rather than defined here. As a
                // when branch it only matches if it differs from the literal values above, because
                // the first matching branch wins.
                LAYOUT_ORIENTATION_MODE_MULTI_WINDOW -> {
                    applyMultiWindowModeConstraints();
                }

                512 -> {
                    applyUltraNarrowModeConstraints()
                }
            }
        } else {
            // 使用XML中定义的约束集进行布局
            when (nativeLayoutMode) {
                2, 4 -> {
                    mH1ModeConstraintSet.applyTo(rootViewContainer)
                }
                16 -> {
                    mV1ModeConstraintSet.applyTo(rootViewContainer)
                }
                32 -> {
                    mV2ModeConstraintSet.applyTo(rootViewContainer)
                }
                8 -> {
                    mPlayerModeConstraintSet.applyTo(rootViewContainer)
                }
                64 -> {
                    mH3ModeConstraintSet.applyTo(rootViewContainer)
                }
                128 -> {
                    mV3ModeConstraintSet.applyTo(rootViewContainer)
                }
                LAYOUT_ORIENTATION_MODE_MULTI_WINDOW -> {
                    mMultiWindowModeConstraintSet.applyTo(rootViewContainer)
                }
                512 -> {
                    mUltraNarrowWindowModeConstraintSet.applyTo(rootViewContainer)
                }
            }
        }

        // The layout-mode debug label is hidden again on every reset.
        var tvLayoutMode = findViewById<View?>(R.id.tv_layout_mode)
        tvLayoutMode?.visibility = View.GONE


        // Fragments are refilled after the constraints change. setPlayArea picks them from the
        // base class layoutMode(), not from the value computed above.
        setPlayArea();

        // 这些渠道隐藏播放栏容器
        val usesMiniPlayBar = AppUtil.getChannel() == "lingpaob" || AppUtil.getChannel() == "lingpao3_5"
        // For the mini play bar channels the regular player container stays hidden. Their bar
        // lives in fl_play_bar_container, which the post-layout block below handles.
        if(usesMiniPlayBar){
            findViewById<View?>(R.id.fl_player_container)?.visibility = View.GONE
        }

        // Status bar setup runs after computeLayoutMode has already set the text color for this
        // page type.
        initStatusBar()

        // 配置改变后，发射布局尺寸变化事件
        rootViewContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // One-shot listener: it removes itself on the first layout pass. The work below
                // therefore runs once per registration, after the new constraints have been
                // measured.
                rootViewContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                
                // 手动设置 fl_play_bar_container 的约束以确保生效
                if (usesMiniPlayBar) {
                    // 通过 resources 动态获取控件 ID
                    val playBarContainerId = resources.getIdentifier(
                        "fl_play_bar_container", "id", packageName
                    )
                    // getIdentifier returns 0 when the package has no id with that name. In that
                    // case the block is skipped and a warning is logged.
                    if (playBarContainerId != 0) {
                        val container = findViewById<View?>(playBarContainerId)


                        // 查找迷你播放器Fragment
                        val miniPlayerFragment =
                            supportFragmentManager.findFragmentByTag("MiniPlayerFragment")
                        // The mini player fragment is looked up by tag and may not be added at
                        // all. Then fragmentView is null and only the container's visibility
                        // changes.
                        val fragmentView = miniPlayerFragment?.view


                        XMLog.d(
                            TAG,
                            "resetLayoutMode() [示例渠道] container=$container, " +
                                    "fragment=$miniPlayerFragment, view=$fragmentView, " +
                                    "pageType=$mPageType, layoutMode=${layoutMode()}"
                        )
                        // 根据 layoutMode 动态设置约束（通过 resources 动态获取资源 ID）
                        val currentLayoutMode = layoutMode()
                        // The container is resized and pinned to the bottom-start corner only when
                        // layoutMode() reports multi-window. In other modes it keeps its existing
                        // constraints.
                        if (currentLayoutMode == LAYOUT_ORIENTATION_MODE_MULTI_WINDOW && container != null) {
                            // The dimension ids are looked up by name. A missing name yields id 0,
                            // getDimensionPixelSize then throws Resources.NotFoundException, and
                            // the catch logs the error and leaves the container as it was.
                            try {
                                // 动态获取尺寸资源 ID
                                val width = resources.getDimensionPixelSize(
                                    resources.getIdentifier("px_458", "dimen", packageName)
                                )
                                val height = resources.getDimensionPixelSize(
                                    resources.getIdentifier("px_144", "dimen", packageName)
                                )
                                val marginStart = resources.getDimensionPixelSize(
                                    resources.getIdentifier("px_58", "dimen", packageName)
                                )
                                val marginBottom = resources.getDimensionPixelSize(
                                    resources.getIdentifier("px_56", "dimen", packageName)
                                )
                                
                                // 使用 setConstraint 动态设置约束
                                setConstraint(
                                    view = container,
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                                    width = width,
                                    height = height,
                                    marginStart = marginStart,
                                    marginBottom = marginBottom
                                )
                                XMLog.d(
                                    TAG,
                                    "resetLayoutMode() [示例渠道] set fl_play_bar_container constraints: width=$width, height=$height"
                                )
                            } catch (e: Exception) {
                                XMLog.w(
                                    TAG,
                                    "resetLayoutMode() [示例渠道] failed to set constraints",
                                    e
                                )
                            }
                        }
                        
                        // 根据页面类型设置容器和Fragment的显示状态
                        if (mPageType == PAGE_TYPE_PLAYER || mPageType == PAGE_TYPE_AI_PLAYER) {
                            // Both player page types hide the mini bar and its fragment view.
                            // Every other type, including -1 and SEARCH, shows them.
                            container?.visibility = View.GONE
                            fragmentView?.visibility = View.GONE
                            XMLog.d(
                                TAG,
                                "resetLayoutMode() [示例渠道] hide mini play bar, pageType = $mPageType"
                            )
                        } else {
                            container?.visibility = View.VISIBLE
                            fragmentView?.visibility = View.VISIBLE
                            XMLog.d(
                                TAG,
                                "resetLayoutMode() [示例渠道] show mini play bar, pageType = $mPageType"
                            )
                        }
                    } else {
                        XMLog.w(
                            TAG,
                            "resetLayoutMode() [示例渠道] fl_play_bar_container not found"
                        )
                    }
                }
                // Subclasses are notified only after the layout pass, so sizes read in
                // sendLayoutSizeChangedEvent already reflect the new constraints.
                sendLayoutSizeChangedEvent()
            }
        })
    }

    /**
     * Maps the page type and screen shape to a mode number and, as a side effect, sets the status
     * bar styling. HOME and OTHER follow the same shape rules but use different values: 16 or 32
     * for portrait, 2 or 4 for landscape. Any multi-window value above 0 overrides the shape, both
     * player types always give 8, and every other page type defers to layoutMode().
     */
    private fun computeLayoutMode(): Int {
        XMLog.d(TAG,("computeLayoutMode() mPageType = $mPageType (${getPageTypeName(mPageType)})"))
        var nativeLayoutMode: Int = 0
        if (mPageType == PAGE_TYPE_HOME) {
            statusBarTextColor()
            if (ScreenUtil.getMultiWindowMode() > 0) {
                nativeLayoutMode = LAYOUT_ORIENTATION_MODE_MULTI_WINDOW
            } else {
                // The when expression covers every ScreenType, so adding an enum constant needs a
                // branch here before it compiles. NULL is laid out like landscape, and SQUARE like
                // multi-window.
                nativeLayoutMode = when (ScreenUtil.getScreenType()) {
                    ScreenType.PORTRAIT -> 16
                    ScreenType.LANDSCAPE, ScreenType.NULL -> 2
                    ScreenType.SQUARE -> LAYOUT_ORIENTATION_MODE_MULTI_WINDOW
                    ScreenType.ULTRA_NARROW -> 512
                }
            }
        } else if (mPageType == PAGE_TYPE_OTHER) {
            statusBarTextColor()
            if (ScreenUtil.getMultiWindowMode() > 0) {
                nativeLayoutMode = LAYOUT_ORIENTATION_MODE_MULTI_WINDOW
            } else {
                nativeLayoutMode = when (ScreenUtil.getScreenType()) {
                    ScreenType.PORTRAIT -> 32
                    ScreenType.LANDSCAPE, ScreenType.NULL -> 4
                    ScreenType.SQUARE -> LAYOUT_ORIENTATION_MODE_MULTI_WINDOW
                    ScreenType.ULTRA_NARROW -> 512
                }
            }
        } else if (mPageType == PAGE_TYPE_PLAYER) {
            // 注释颜色矫正
            if (GlobalVariable.enableImmerseStatusBar) {
                // With the immersive status bar enabled, two channel values keep the normal text
                // color and every other channel forces a dark status bar. With it disabled, the
                // player page leaves the status bar untouched.
                if (AppUtil.getChannel() != "lingpaob" && AppUtil.getChannel() != "lingpao3_5") {
                    setDarkStatusBar()
                } else {
                    statusBarTextColor()
                }
            }


            // Player pages always use mode 8, whatever the multi-window state or screen shape.
            nativeLayoutMode = 8
        } else if (mPageType == PAGE_TYPE_AI_PLAYER) {
            statusBarTextColor()
            nativeLayoutMode = 8
        } else {
            // SEARCH, -1 and unknown page types arrive here, so their mode comes entirely from the
            // base class and no status bar method is called.
            nativeLayoutMode = layoutMode()
        }
        return nativeLayoutMode
    }


    /**
     * Picks fragments and the audio-transfer visibility from layoutMode(). Each replace swaps out
     * whatever fragment is already in the container, so repeated resets do not stack fragments.
     * Every commit goes through safeCommitFragmentTransaction. Mode values without a branch change
     * nothing, so the previous fragments and visibility remain.
     */
    private fun setPlayArea() {
        XMLog.d(TAG,("setPlayArea() mPageType = $mPageType (${getPageTypeName(mPageType)})"))
        // 这些渠道不使用 PlayBarFragment，隐藏播放栏容器
        val usesMiniPlayBar = AppUtil.getChannel() == "lingpaob" || 
                              AppUtil.getChannel() == "lingpao3_5"
        
        when (layoutMode()) {
            // Side-column modes: the play bar, when used, and the search fragment are replaced,
            // and the audio-transfer bar is always hidden here whatever the page type.
            2, 4, 512 -> {
                    if (!usesMiniPlayBar) {
                        // Only this branch tags its fragments.
                        // findFragmentByTag("playBarFragment") therefore finds one only while the
                        // last replace of that container came from a side-column mode.
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_player_container, PlayBarFragment(), "playBarFragment"
                        ).also { tx -> safeCommitFragmentTransaction(tx) }
                    } else {
                        val playBarContainer = findViewById<View?>(R.id.fl_player_container)
                        playBarContainer?.visibility = View.GONE
                    }
                    // The flag passed to the new search fragment is true only on the search page.
                    // Example: PAGE_TYPE_SEARCH gives true, while HOME or -1 gives false.
                    val shouldHideSearchView = mPageType == MediaBaseActivity.PAGE_TYPE_SEARCH
                    XMLog.d(
                        TAG,
                        ("setPlayArea() shouldHideSearchView = $shouldHideSearchView, mPageType = $mPageType")
                    )
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fl_search_container, 
                        SearchViewFragment.newInstance(shouldHideSearchView),
                        "searchFragment"
                    ).also { tx -> safeCommitFragmentTransaction(tx) }
                    hideAudioTransferComponent()
                }

            // V1 gets a play bar and a visible search fragment. The audio-transfer bar is shown
            // for HOME, OTHER or -1 and hidden for every other page type.
            16 -> {
                if (!usesMiniPlayBar) {
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fl_player_container, PlayBarFragment()
                    ).also { tx -> safeCommitFragmentTransaction(tx) }
                } else {
                    val playBarContainer = findViewById<View?>(R.id.fl_player_container)
                    playBarContainer?.visibility = View.GONE
                }
                // Here the search fragment is always created with false, whatever the page type.
                supportFragmentManager.beginTransaction().replace(
                    R.id.fl_search_container, SearchViewFragment.newInstance(false)
                ).also { tx -> safeCommitFragmentTransaction(tx) }
                // 仅在首页、离开首页的页面或未初始化时显示 audioTransferContainer
                XMLog.d(TAG,("setPlayArea() V1 mode, mPageType = $mPageType (${getPageTypeName(mPageType)})"))
                if (mPageType != PAGE_TYPE_HOME && mPageType != PAGE_TYPE_OTHER && mPageType != -1) {
                    XMLog.d(TAG,("setPlayArea() hideAudioTransferComponent, mPageType = $mPageType"))
                    hideAudioTransferComponent()
                } else {
                    XMLog.d(TAG,("setPlayArea() showAudioTransferComponent, mPageType = $mPageType"))
                    showAudioTransferComponent()
                }
            }

            // V2 replaces only the play bar. The search container keeps whatever fragment it had,
            // and applyV2ModeConstraints gives it zero size.
            32 -> {
                if (!usesMiniPlayBar) {
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fl_player_container, PlayBarFragment()
                    ).also { tx -> safeCommitFragmentTransaction(tx) }
                } else {
                    val playBarContainer = findViewById<View?>(R.id.fl_player_container)
                    playBarContainer?.visibility = View.GONE
                }
                // 仅在首页、离开首页的页面或未初始化时显示 audioTransferContainer
                XMLog.d(TAG,("setPlayArea() V2 mode, mPageType = $mPageType (${getPageTypeName(mPageType)})"))
                if (mPageType != PAGE_TYPE_HOME && mPageType != PAGE_TYPE_OTHER && mPageType != -1) {
                    XMLog.d(TAG,("setPlayArea() hideAudioTransferComponent, mPageType = $mPageType"))
                    hideAudioTransferComponent()
                } else {
                    XMLog.d(TAG,("setPlayArea() showAudioTransferComponent, mPageType = $mPageType"))
                    showAudioTransferComponent()
                }
            }


            // Multi-window follows the V2 rule but also keeps the audio-transfer bar on the search
            // page, so only the player page types and unknown values hide it.
            LAYOUT_ORIENTATION_MODE_MULTI_WINDOW -> {
                if (!usesMiniPlayBar) {
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fl_player_container, PlayBarFragment()
                    ).also { tx -> safeCommitFragmentTransaction(tx) }
                } else {
                    val playBarContainer = findViewById<View?>(R.id.fl_player_container)
                    playBarContainer?.visibility = View.GONE
                }
                // 仅在首页、离开首页的页面、搜索页或未初始化时显示 audioTransferContainer
                XMLog.d(TAG,("setPlayArea() MULTI_WINDOW mode, mPageType = $mPageType (${getPageTypeName(mPageType)})"))
                if (mPageType != PAGE_TYPE_HOME && mPageType != PAGE_TYPE_OTHER && mPageType != PAGE_TYPE_SEARCH && mPageType != -1) {
                    XMLog.d(TAG,("setPlayArea() hideAudioTransferComponent, mPageType = $mPageType"))
                    hideAudioTransferComponent()
                } else {
                    XMLog.d(TAG,("setPlayArea() showAudioTransferComponent, mPageType = $mPageType"))
                    showAudioTransferComponent()
                }
            }

            else -> {
                // 其他模式不做处理
            }
        }
    }

    /**
     * Only visibility changes; the component stays attached and keeps its own state.
     */
    private fun hideAudioTransferComponent() {
        audioTransferContainer?.visibility = View.GONE
    }

    private fun showAudioTransferComponent() {
        audioTransferContainer?.visibility = View.VISIBLE
    }

    /**
     * 添加音频转换组件
     */
    private fun addAudioTransferComponent() {
        // removeAllViews runs first, so calling this again leaves exactly one component in the
        // container. Nothing happens when the container id was not found.
        audioTransferContainer?.let { container ->
            container.removeAllViews()
            val component = AudioTransferComponent(this)
            
            // 设置竖屏状态
            component.setPortraitScreen(true)
            
            // 初始化时只设置基本的LayoutParams，不在这里手动设置约束
            val componentLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            
            // The parent is a FrameLayout, so FrameLayout params are required: full width, with
            // height following the content.
            component.layoutParams = componentLayoutParams
            
            // 设置内部视图的LayoutParams（不修改约束）
            component.contentView?.let {
                // The content view's params are changed only when they are FrameLayout params.
                // They are changed in place before addView, so the first layout already uses the
                // new gravity and start margin.
                val contentLayoutParams = it.layoutParams as? FrameLayout.LayoutParams
                contentLayoutParams?.apply {
                    gravity = Gravity.NO_GRAVITY
                    marginStart = resources.getDimensionPixelSize(R.dimen.px_36).toInt()
                }
            }
            
            container.addView(component)
        }
    }


    /**
     * 通用的约束设置方法
     * @param view 要设置约束的视图
     * @param startToStart 左边约束目标ID，-1表示不设置
     * @param startToEnd 左边约束到右边目标ID，-1表示不设置
     * @param endToStart 右边约束到左边目标ID，-1表示不设置
     * @param endToEnd 右边约束目标ID，-1表示不设置
     * @param topToTop 顶部约束目标ID，-1表示不设置
     * @param topToBottom 顶部约束到底部目标ID，-1表示不设置
     * @param bottomToTop 底部约束到顶部目标ID，-1表示不设置
     * @param bottomToBottom 底部约束目标ID，-1表示不设置
     * @param width 宽度，支持像素值或ConstraintLayout.LayoutParams.WRAP_CONTENT/MATCH_PARENT
     * @param height 高度，支持像素值或ConstraintLayout.LayoutParams.WRAP_CONTENT/MATCH_PARENT
     * @param marginStart 左边距
     * @param marginEnd 右边距
     * @param marginTop 顶部边距
     * @param marginBottom 底部边距
     */
    private fun setConstraint(
        view: View?,
        startToStart: Int = -1,
        startToEnd: Int = -1,
        endToStart: Int = -1,
        endToEnd: Int = -1,
        topToTop: Int = -1,
        topToBottom: Int = -1,
        bottomToTop: Int = -1,
        bottomToBottom: Int = -1,
        width: Int = ConstraintLayout.LayoutParams.WRAP_CONTENT,
        height: Int = ConstraintLayout.LayoutParams.WRAP_CONTENT,
        marginStart: Int = 0,
        marginEnd: Int = 0,
        marginTop: Int = 0,
        marginBottom: Int = 0
    ) {
        // Every anchor is cleared first, including left and right ones this method never sets, so
        // the view keeps only the anchors passed in. -1 is the skip marker and is also
        // ConstraintLayout's UNSET value, so passing UNSET means the same as omitting it. Sizes
        // and all four margins are always written, so an omitted margin becomes 0 instead of
        // keeping its old value. A null view, or one without ConstraintLayout params, is left
        // untouched.
        view?.let {
            val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                // 重置所有约束
                this.startToStart = ConstraintLayout.LayoutParams.UNSET
                this.startToEnd = ConstraintLayout.LayoutParams.UNSET
                this.endToStart = ConstraintLayout.LayoutParams.UNSET
                this.endToEnd = ConstraintLayout.LayoutParams.UNSET
                this.topToTop = ConstraintLayout.LayoutParams.UNSET
                this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                this.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                this.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                this.leftToRight = ConstraintLayout.LayoutParams.UNSET
                this.rightToLeft = ConstraintLayout.LayoutParams.UNSET
                this.rightToRight = ConstraintLayout.LayoutParams.UNSET
                
                // 设置各种约束（只设置非-1的值）
                if (startToStart != -1) {
                    this.startToStart = startToStart
                }
                if (startToEnd != -1) {
                    this.startToEnd = startToEnd
                }
                if (endToStart != -1) {
                    this.endToStart = endToStart
                }
                if (endToEnd != -1) {
                    this.endToEnd = endToEnd
                }
                if (topToTop != -1) {
                    this.topToTop = topToTop
                }
                if (topToBottom != -1) {
                    this.topToBottom = topToBottom
                }
                if (bottomToTop != -1) {
                    this.bottomToTop = bottomToTop
                }
                if (bottomToBottom != -1) {
                    this.bottomToBottom = bottomToBottom
                }
                
                // 设置尺寸
                this.width = width
                // MATCH_CONSTRAINT has the value 0, so the 0 sizes passed by the apply methods
                // mean the same as MATCH_CONSTRAINT. ConstraintLayout then derives those sizes
                // from the anchors.
                this.height = height
                
                // 设置边距
                this.marginStart = marginStart
                this.marginEnd = marginEnd
                this.topMargin = marginTop
                this.bottomMargin = marginBottom
                
                // 应用布局参数
                it.layoutParams = this
            }
        }
    }

    /**
     * 应用 H1 模式（横向布局）的约束
     */
    private fun applyH1ModeConstraints() {
        // Returns without changes when the root was not found, so every child keeps its previous
        // constraints.
        if (rootViewContainer == null) return
        
        // Side-column layout. Background, search bar and player are stacked at a fixed width on
        // the start side, the player runs from the search bar's bottom to the parent bottom, and
        // layout_content fills the space from the player's end to the parent end. One channel
        // value gets a taller search bar with no top margin.
        val searchWidth = resources.getDimensionPixelSize(R.dimen.px_520).toInt()
        val useTallSearchBar = AppUtil.getChannel() == "mercedes_benz"
        val searchHeight = if (useTallSearchBar) {
            resources.getDimensionPixelSize(R.dimen.px_110).toInt()
        } else {
            resources.getDimensionPixelSize(R.dimen.px_64).toInt()
        }
        val searchMarginTop = if (useTallSearchBar) {
            0
        } else {
            resources.getDimensionPixelSize(R.dimen.px_45).toInt()
        }
        
        // view_play_bar_bg: 左侧顶部对齐，宽度520px
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = searchWidth,
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        // fl_search_container: 左侧对齐，顶部对齐，宽度520px
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = searchWidth,
            height = searchHeight,
            marginTop = searchMarginTop
        )
        
        // fl_player_container: 左侧对齐，顶部对齐，底部对齐，宽度520px
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.fl_search_container,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = searchWidth,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        
        // layout_content: 左侧在fl_player_container右边，右侧对齐
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToEnd = R.id.fl_player_container,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        
        // fl_audio_transfer_container: 左右对齐父容器
        setConstraint(
            view = findViewById(R.id.fl_audio_transfer_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
    
    /**
     * 应用 H3 模式（方形布局）的约束
     */
    private fun applyH3ModeConstraints() {
        if (rootViewContainer == null) return
        
        // playBarBgWidth reuses the px_64 dimension as the search bar height. The start column of
        // background, search and player gets width 0, and the title bar and content are anchored
        // to the player container's end, with content placed below the title bar.
        val playBarBgWidth = resources.getDimensionPixelSize(R.dimen.px_64).toInt()
        val flSearchTop = resources.getDimensionPixelSize(R.dimen.px_45).toInt()
        val titleBarHeight = resources.getDimensionPixelSize(R.dimen.px_100).toInt()
        
        // view_play_bar_bg: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // fl_search_container: 左侧对齐，顶部对齐，宽度0，高度64px，marginTop 45px
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = playBarBgWidth,
            marginTop = flSearchTop
        )
        
        // fl_player_container: 左侧对齐，顶部对齐，底部对齐，宽度0
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.fl_search_container,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        
        // 标题栏
        findViewById<View>(R.id.view_stub_title_bar)?.let { view ->
            setConstraint(
                view = view,
                startToEnd = R.id.fl_player_container,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                height = titleBarHeight
            )
        }


        // layout_content: 左侧在fl_player_container右边，右侧对齐，顶部在标题栏下方，底部对齐，宽度0
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToEnd = R.id.fl_player_container,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.view_stub_title_bar,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
    }
    
    /**
     * 应用 V3 模式（竖屏优化播放器布局V3）的约束
     */
    private fun applyV3ModeConstraints() {
        if (rootViewContainer == null) return
        
        // Vertical stack: the title bar at the top, content between it and the player container,
        // and the player container pinned to the bottom. The search container gets zero size. The
        // title bar is adjusted only when that id resolves to a view.
        val titleBarHeight = resources.getDimensionPixelSize(R.dimen.px_100).toInt()
        
        // 专辑标题栏
        findViewById<View>(R.id.view_stub_title_bar)?.let { view ->
            setConstraint(
                view = view,
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                width = ConstraintLayout.LayoutParams.MATCH_PARENT,
                height = titleBarHeight
            )
        }
        
        // fl_search_container: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // layout_content: 内容显示区域，顶部为view_stub_title_bar，底部为fl_player_container
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.view_stub_title_bar,
            bottomToTop = R.id.fl_player_container,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = 0
        )
        
        // fl_player_container: 播放器容器，底部对齐
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )

    }
    
    /**
     * 应用 V2 模式（勾边栏高度 160px）的约束
     */
    private fun applyV2ModeConstraints() {
        if (rootViewContainer == null) return
        
        // Bottom-up chain: the player container of px_160 height sits at the bottom, the
        // audio-transfer bar wraps its content just above it, and content fills from the parent
        // top down to that bar. ConstraintLayout treats a GONE view as zero-size, so when
        // setPlayArea hides the audio-transfer bar, content reaches down to the player.
        val playBarHeight = resources.getDimensionPixelSize(R.dimen.px_160).toInt()
        
        // view_play_bar_bg: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // fl_search_container: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // layout_content: 内容显示区域
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = R.id.fl_audio_transfer_container,
            width = 0,
            height = 0
        )

        // fl_audio_transfer_container: 中间列表区域
        setConstraint(
            view = findViewById(R.id.fl_audio_transfer_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = R.id.fl_player_container,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // fl_player_container: 底部勾边栏，高度160px
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = playBarHeight
        )
        
    }
    
    /**
     * 应用 V1 模式（勾边栏高度 160px）的约束
     */
    private fun applyV1ModeConstraints() {
        if (rootViewContainer == null) return
        
        // Same chain as V2 with a search bar on top. Content runs from the search bar's bottom to
        // the audio-transfer bar, above a px_160 player at the bottom. One channel value uses a
        // taller bar with no top margin; the others use px_64 height with a px_44 top margin.
        val useTallSearchBar = AppUtil.getChannel() == "mercedes_benz"
        val searchHeight = if (useTallSearchBar) {
            resources.getDimensionPixelSize(R.dimen.px_110).toInt()
        } else {
            resources.getDimensionPixelSize(R.dimen.px_64).toInt()
        }
        val searchMarginTop = if (useTallSearchBar) {
            0
        } else {
            resources.getDimensionPixelSize(R.dimen.px_44).toInt()
        }
        val playBarHeight = resources.getDimensionPixelSize(R.dimen.px_160).toInt()

        // view_play_bar_bg: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )

        // fl_search_container: 左右对齐父容器 顶部对齐，宽度0
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd= ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = searchHeight,
            marginTop = searchMarginTop
        )

        // layout_content: 内容显示区域
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.fl_search_container,
            bottomToTop = R.id.fl_audio_transfer_container,
            width = 0,
            height = 0
        )

        // fl_audio_transfer_container: 中间列表区域
        setConstraint(
            view = findViewById(R.id.fl_audio_transfer_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = R.id.fl_player_container,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        
        // fl_player_container: 底部勾边栏，高度160px
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = playBarHeight
        )
    }
    
    /**
     * 应用 Player 模式（竖屏播放器布局，播放页）的约束
     */
    private fun applyPlayerModeConstraints() {
        // Returns without changes when the root was not found. In the player layout below,
        // layout_content is the only container anchored to the parent on all four sides; the
        // others are anchored only at the top and sides with size 0.
        if (rootViewContainer == null) return
        
        // view_play_bar_bg: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // fl_search_container: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // layout_content: 内容显示区域，使用0宽度和高度
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )


        // fl_player_container: 播放控制栏，保持完整的约束（与 fl_search_container 一致）
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
    }
    
    /**
     * 应用 MultiWindow 模式的约束
     */
    private fun applyMultiWindowModeConstraints() {
        if (rootViewContainer == null) return
        
        // playerHeight is a raw pixel count, not a dimension resource, so it does not scale with
        // screen density the way the other modes' heights do.
        val playerHeight = 180
        XMLog.d(TAG,("applyMultiWindowModeConstraints() playerHeight:${playerHeight}"))
        // view_play_bar_bg: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // fl_search_container: 被隐藏，宽度和高度设为0
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = 0,
            height = 0
        )
        
        // layout_content: 内容显示区域（避开底部播放器和中间列表）
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = R.id.fl_audio_transfer_container,
            width = 0,
            height = 0
        )
        
        // fl_audio_transfer_container: 中间列表区域
        setConstraint(
            view = findViewById(R.id.fl_audio_transfer_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = R.id.fl_player_container,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        
        // fl_player_container: 底部勾边栏，高度180
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = playerHeight
        )
        
        // For the mini play bar channels, fl_play_bar_container gets the same size and
        // bottom-start placement that resetLayoutMode sets after layout. Here it is applied at
        // once, together with the other multi-window constraints.
        if (AppUtil.getChannel() == "lingpaob" || AppUtil.getChannel() == "lingpao3_5") {
            
            // 这些渠道需要手动设置 fl_play_bar_container 的约束
            val playBarContainerId = resources.getIdentifier(
                "fl_play_bar_container", 
                "id", 
                packageName
            )
            // The id is looked up by name, and 0 means the package has no such id, so nothing is
            // changed.
            if (playBarContainerId != 0) {
                val playBarContainer = findViewById<View?>(playBarContainerId)
                if (playBarContainer != null) {
                    
                    // 手动设置约束：底部对齐，左侧对齐
                    // 宽度 458px，高度 144px
                    // 左侧边距 58px，底部边距 56px
                    val widthPx = resources.getDimensionPixelSize(
                        resources.getIdentifier("px_458", "dimen", packageName)
                    )
                    val heightPx = resources.getDimensionPixelSize(
                        resources.getIdentifier("px_144", "dimen", packageName)
                    )

                    val marginStart = resources.getDimensionPixelSize(
                        resources.getIdentifier("px_58", "dimen", packageName)
                    )

                        // These four dimensions are also resolved by name. Unlike the block in
                        // resetLayoutMode, this lookup is not wrapped in a try.
                        val marginBottom = resources.getDimensionPixelSize(
                            resources.getIdentifier("px_56", "dimen", packageName)
                        )

                    // 使用 setConstraint 方法设置约束
                    setConstraint(
                        view = playBarContainer,
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                        width = widthPx,
                        height = heightPx,
                        marginStart =  marginStart,
                        marginBottom = marginBottom
                    )


                    XMLog.d(
                        TAG,
                        ("applyMultiWindowModeConstraints() [示例渠道] set fl_play_bar_container constraints: width=$widthPx, height=$heightPx")
                    )
                }
            }
        }
    }
    /**
     * 应用 UltraNarrow 模式（超窄模式）的约束
     */
    private fun applyUltraNarrowModeConstraints() {
        if (rootViewContainer == null) return

        // Same arrangement as H1, using the px_780 column width and a px_96 or px_200 search bar
        // height, with the taller bar again tied to one channel value.
        val searchWidth = resources.getDimensionPixelSize(R.dimen.px_780).toInt()
        val useTallSearchBar = AppUtil.getChannel() == "mercedes_benz"
        val searchHeight = if (useTallSearchBar) {
            resources.getDimensionPixelSize(R.dimen.px_200).toInt()
        } else {
            resources.getDimensionPixelSize(R.dimen.px_96).toInt()
        }

        val searchMarginTop = if (useTallSearchBar) {
            0
        } else {
            resources.getDimensionPixelSize(R.dimen.px_44).toInt()
        }

        // The background column is given exactly the search width, so the background, search bar
        // and player line up in one column.
        val playBarBgWidth = searchWidth
        XMLog.d(TAG,("applyUltraNarrowModeConstraints playBarBgWidth:${playBarBgWidth}"))

        
        // view_play_bar_bg: 左侧顶部对齐，超窄屏小半屏
        setConstraint(
            view = findViewById(R.id.view_play_bar_bg),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = playBarBgWidth,
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        // fl_search_container: 左侧对齐，顶部对齐，超窄屏小半屏
        setConstraint(
            view = findViewById(R.id.fl_search_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = searchWidth,
            height = searchHeight,
            marginTop = searchMarginTop
        )
        
        // fl_player_container: 左侧对齐，顶部对齐，底部对齐，超窄屏小半屏
        setConstraint(
            view = findViewById(R.id.fl_player_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            topToBottom = R.id.fl_search_container,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = searchWidth,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        
        // layout_content: 左侧在fl_player_container右边，右侧对齐
        setConstraint(
            view = findViewById(R.id.layout_content),
            startToEnd = R.id.fl_player_container,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        
        // fl_audio_transfer_container: 左右对齐父容器
        setConstraint(
            view = findViewById(R.id.fl_audio_transfer_container),
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }


    /**
     * 发射布局尺寸变化事件
     * 子类可以重写此方法添加自定义逻辑
     */
    open fun sendLayoutSizeChangedEvent() {
    }

    /**
     * 安全地提交Fragment事务，处理Activity生命周期问题
     * @param transaction Fragment事务
     */
    private fun safeCommitFragmentTransaction(transaction: FragmentTransaction) {
        // commit throws IllegalStateException after onSaveInstanceState, so the saved-state flag
        // is checked first. commitAllowingStateLoss accepts the transaction, but it may be lost if
        // the activity is later restored. Failures are logged and never propagated, so in the
        // worst case the fragment just does not appear.
        try {
            // 检查Activity是否处于可安全提交事务的状态
            if (!supportFragmentManager.isStateSaved) {
                transaction.commit()
            } else {
                // 如果状态已保存，使用commitAllowingStateLoss()
                XMLog.w(
                    TAG,
                    "Activity state already saved, using commitAllowingStateLoss"
                )
                transaction.commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            // 如果提交失败，尝试使用commitAllowingStateLoss()
            XMLog.e(
                TAG,
                "Failed to commit fragment transaction, using commitAllowingStateLoss",
                e
            )
            try {
                // Fallback after an IllegalStateException from commit; a second failure is only
                // logged.
                transaction.commitAllowingStateLoss()
            } catch (e2: Exception) {
                XMLog.e(
                    TAG,
                    "Failed to commit fragment transaction even with commitAllowingStateLoss",
                    e2
                )
            }
        }
    }
    
    /**
     * The layout is reset only when the stored multi-window flag, kept as 1 or 0, actually
     * changes; for example, 0 to 1 on entering split screen. A repeated callback with the same
     * state only logs. The size event, the purchase dialog resize and the keyboard hide happen on
     * every call.
     */
    @RequiresApi(26)
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)


        XMLog.d(TAG,("onMultiWindowModeChanged() isInMultiWindowMode = ${isInMultiWindowMode},  isInMultiWindowMode() = ${isInMultiWindowMode()}"))

        // Read before it is overwritten, so the comparison below uses the previous state.
        var oldFixMultiWindowMode = GlobalVariable.fixMultiWindowMode

        // 赋新值
        GlobalVariable.fixMultiWindowMode = if (isInMultiWindowMode) 1 else 0

        if (oldFixMultiWindowMode != (if (isInMultiWindowMode) 1 else 0)) {
            XMLog.d(TAG,("值不同 需要重新约束onMultiWindowModeChanged() isInMultiWindowMode = ${isInMultiWindowMode},  isInMultiWindowMode() = ${isInMultiWindowMode()}"))
            resetLayoutMode(mPageType)
        } else {
            XMLog.d(TAG,("值一样 onMultiWindowModeChanged() isInMultiWindowMode = ${isInMultiWindowMode},  isInMultiWindowMode() = ${isInMultiWindowMode()}"))
        }
        // 布局完成后再发送尺寸变化事件
        rootViewContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // One-shot listener, so the size event fires after the layout that reflects the new
            // window size, even when no reset was needed.
            override fun onGlobalLayout() {
                rootViewContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                sendLayoutSizeChangedEvent()
            }
        })
        // Purchase dialogs are resized on every multi-window change, whether or not the layout was
        // reset.
        PurchaseUtil.resetDialogSizeWhenConfigChanged()
        // 多窗口模式变化时也关闭键盘
        hideKeyboardAndClearFocus()
    }

    /**
     * 设置根视图的焦点和点击事件
     */
    private fun setupRootViewFocusable() {
        val rootView = rootViewContainer
        if (rootView != null) {
            rootView.isFocusable = true
            rootView.isFocusableInTouchMode = true
            // 设置点击事件：点击根视图时关闭键盘
            rootView.setOnClickListener { view ->
                hideKeyboardAndClearFocus()
            }
        }
    }
    
    /**
     * 隐藏键盘
     * 用于在特殊情况下手动关闭键盘（如多窗口切换、横竖屏切换等）
     */
    fun forceHideKeyboard() {
        // Public wrapper so code outside this class can close the keyboard and move focus to the
        // root container.
        hideKeyboardAndClearFocus()
    }
    
    /**
     * 关闭键盘并清除焦点
     */
    private fun hideKeyboardAndClearFocus() {
        // The focused view's window token is used when a view has focus. Otherwise the root
        // container's token is used, and if the root is missing too, no hide request is made.
        // Focus is then requested on the root container whenever it exists.
        val focus = currentFocus
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (focus != null) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
            // 清除焦点
            focus.clearFocus()
        } else {
            // 如果没有聚焦的视图，尝试隐藏键盘
            rootViewContainer?.let { container ->
                imm.hideSoftInputFromWindow(container.windowToken, 0)
            }
        }
        // 将焦点转移到根视图，避免编辑框保持焦点
        rootViewContainer?.requestFocus()
    }


    /**
     * 设置键盘显示监听器
     * 用于检测键盘弹出和收起，并调整语音搜索按钮位置
     */
    private fun setupKeyboardListener() {
        // The content view is watched instead of rootViewContainer. The height of its root view
        // serves as the full window height, while the visible display frame shrinks when the
        // keyboard is up.
        rootView = findViewById(android.R.id.content)
        
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView?.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView?.rootView?.height ?: 0
            // Example: a root height of 1920 with a visible bottom of 1200 gives 720, which is
            // above the threshold of 200, so the keyboard counts as shown. A bottom of 1850 gives
            // 70, which counts as hidden. A null root view leaves the rect empty and the height 0,
            // giving 0.
            val keyboardHeight = screenHeight - r.bottom

            // 判断键盘是否显示
            val isShowing = keyboardHeight > KEYBOARD_HEIGHT_THRESHOLD

            // Global layout fires on every layout pass, so the callbacks run only when the
            // computed state differs from the stored one.
            if (isShowing != isKeyboardShowing) {
                isKeyboardShowing = isShowing
                if (isShowing) {
                    // 键盘显示时，调整语音搜索按钮位置
                    onKeyboardShow(keyboardHeight)
                } else {
                    // 键盘隐藏时，恢复语音搜索按钮位置
                    onKeyboardHide()
                }
            }
        }
        
        // The same listener object is kept in keyboardLayoutListener so onDestroy can remove
        // exactly this registration.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
    }
    

    

    /**
     * 当前是否显示键盘
     * 用于外部组件判断键盘状态
     * @return true 表示键盘正在显示，false 表示键盘已隐藏
     */
    fun isKeyboardVisible(): Boolean {
        // Stays false when the agent feature is disabled, because the keyboard listener is never
        // installed.
        return isKeyboardShowing
    }

    /**
     * Removes the keyboard listener from the content view's tree observer and drops both
     * references. Nothing is removed when setupKeyboardListener never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除键盘监听
        keyboardLayoutListener?.let { listener ->
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        keyboardLayoutListener = null
        rootView = null
    }
}
