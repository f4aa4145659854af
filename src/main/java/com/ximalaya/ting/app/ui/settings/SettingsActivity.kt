/*
 * Drives a settings screen: theme choice among follow-system, day and night, a recommendation
 * switch, cache size and clearing, logout, and links to feedback, permission, version, agreement
 * and compliance pages. Views are bound in initView, listeners are set in initListener, and
 * view-model LiveData is wired in initViewObservable. initData then asks the view model for cache
 * size and switch state, and the answers come back through those observers. Every click lands in
 * onClick, which changes theme preferences, calls the view model or navigates by route path, and
 * sends a tracking event for most entries.
 */
package com.ximalaya.ting.app.ui.settings

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.app.ui.login.view.LogoutDialogFragment
import com.ximalaya.ting.app.ui.safemode.SafeModeAbilityManager
import com.ximalaya.ting.app.widget.CustomSwitch
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.common.utils.ext.disable
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.isVisible
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/SettingsActivity")
class SettingsActivity : Hilt_SettingsActivity<SettingsViewModel>(),
    View.OnClickListener {
    companion object {
        const val TAG = "SettingsActivity"
    }

    private lateinit var mIvSystemPreview: View
    private lateinit var mIvDayPreview: View
    private lateinit var mIvNightPreview: View
    private lateinit var mTvClearCache: TextView
    private lateinit var mTvCacheSize: TextView
    /**
     * Declared internal rather than private, so code in the same module can reach the switch.
     */
    internal lateinit var mSwitchRecommend: CustomSwitch
    private lateinit var mTvNewVersionFound: View
    private lateinit var mTvLogout: View
    private lateinit var mTvThemeSetting: TextView
    private lateinit var mClThemeSetting: ConstraintLayout
    /**
     * Guards the logout branch so that the profile observer is registered at most once, however
     * many times logout is tapped.
     */
    private var mLoginStateObserved = false
    /**
     * Landscape and portrait return different mode values to the base class, and orientation is
     * the only thing that chooses between them.
     */
    override fun layoutMode(): Int {
        if (ScreenUtil.isLandscape()) {
            return 64
        }
        return 128
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_settings
    }

    override fun getPageTitle(): String {
        return resources.getString(R.string.settings_title)
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    /**
     * Single click handler for every view registered in initListener, dispatched on view id. A
     * null view or an unknown id does nothing. Each tracking event is sent after its action, so a
     * branch that returns early sends none.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_system_preview -> {
                // The three theme taps pass (true, false), (false, false) and (false, true).
                // Afterwards setupDayNightModeUI redraws the highlight at once instead of waiting
                // for the LiveData observer.
                ThemePreference.setUIMode(this, true, false)
                TraceManager2.EventBuilder().apply {
                    click(61712, null, null)
                    putProperty("isOpen", true.toString())
                    putProperty("currPage", "setUpPage")
                    send()
                }
                setupDayNightModeUI()
            }
            R.id.iv_day_preview -> {
                ThemePreference.setUIMode(this, false, false)
                TraceManager2.EventBuilder().apply {
                    click(61713, null, null)
                    putProperty("colour", "1")
                    putProperty("currPage", "setUpPage")
                    send()
                }
                setupDayNightModeUI()
            }
            R.id.iv_night_preview -> {
                ThemePreference.setUIMode(this, false, true)
                TraceManager2.EventBuilder().apply {
                    click(61713, null, null)
                    putProperty("colour", "2")
                    putProperty("currPage", "setUpPage")
                    send()
                }
                setupDayNightModeUI()
            }
            R.id.switch_recommend -> {
                NetUtil.checkNetToast()
                (v as? Switch)?.let {
                    // The view model receives the negation of isChecked as read during the click.
                    // That value is not kept: updateUserSwitchResult triggers a refetch, and the
                    // userSwitch observer then sets the switch.
                    mViewModel.updateUserSwitch(!it.isChecked)
                    TraceManager2.EventBuilder().apply {
                        click(61714, null, null)
                        putProperty("isOpen", (!it.isChecked).toString())
                        putProperty("currPage", "setUpPage")
                        send()
                    }
                }
            }
            R.id.tv_clear_cache -> {
                // Clearing runs in the view model, and completion shows a toast through
                // cacheClearResult.
                mViewModel.clearAppCacheData(this)
                TraceManager2.EventBuilder().apply {
                    click(61717, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }
            R.id.fl_feedback_container -> {
                // When the safe-mode manager exists and reports that it showed its toast, the tap
                // is dropped before navigation and tracking. With no manager, the tap proceeds.
                if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                    return
                }
                navigate("/activity/FeedbackActivity")
                TraceManager2.EventBuilder().apply {
                    click(61718, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }
            R.id.fl_permission_settings_container -> {
                navigate("/activity/PermissionManagerActivity")
            }
            R.id.fl_app_version_container -> {
                navigate("/activity/VersionActivity")
                TraceManager2.EventBuilder().apply {
                    click(61719, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }
            R.id.fl_user_agreement_container -> {
                if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                    return
                }
                // The legal pages also need a network. A false result from checkNetToast stops the
                // tap here, after the safe-mode check.
                if (!NetUtil.checkNetToast()) return
                navigate("/activity/UserAgreementActivity")
                TraceManager2.EventBuilder().apply {
                    click(61720, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }
            R.id.fl_privacy_policy_container -> {
                if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                    return
                }
                if (!NetUtil.checkNetToast()) return
                navigate("/activity/PrivacyPolicyActivity")
                TraceManager2.EventBuilder().apply {
                    click(61721, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }

            R.id.fl_user_info_collection -> {
                if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                    return
                }
                if (!NetUtil.checkNetToast()) return
                // Both compliance entries open the same web-view route and differ only in their
                // url and title extras. Neither sends a tracking event.
                navigate("/activity/TingCarWebViewActivity") {
                    withString(
                        "url",
                        "https://m.audio-app.example/gatekeeper/car-compliance/#/infolist"
                    )
                    withString("title", "个人信息收集清单")
                }
            }
            R.id.fl_third_party_data_share -> {
                if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                    return
                }
                if (!NetUtil.checkNetToast()) return
                navigate("/activity/TingCarWebViewActivity") {
                    withString(
                        "url",
                        "https://m.audio-app.example/gatekeeper/car-compliance/#/thirdsdklist"
                    )
                    withString("title", "第三方信息数据共享")
                }
            }
            R.id.tv_logout -> {
                // The observer is added on the first logout tap, with this activity as lifecycle
                // owner. If the LiveData already holds a value, it is delivered at once, and
                // onLoginStateChanged closes the screen only for a profile that is present and
                // logged out.
                if (!mLoginStateObserved) {
                    mLoginStateObserved = true
                    GlobalUserProfileLiveData.observe(this) { onLoginStateChanged(it) }
                }
                // The dialog is shown on every tap. The screen reacts to its outcome only through
                // the profile observer.
                LogoutDialogFragment.show(supportFragmentManager)
                TraceManager2.EventBuilder().apply {
                    click(61722, null, null)
                    putProperty("currPage", "setUpPage")
                    send()
                }
            }
        }
    }

    /**
     * Binds views and sets their first visibility from global state read once here. The logout
     * entry and the new-version badge are not updated again while the screen stays open.
     */
    override fun initView() {
        mIvSystemPreview = findViewById(R.id.iv_system_preview)
        mIvDayPreview = findViewById(R.id.iv_day_preview)
        mIvNightPreview = findViewById(R.id.iv_night_preview)
        mTvClearCache = findViewById(R.id.tv_clear_cache)
        mTvCacheSize = findViewById(R.id.tv_cache_size)
        mSwitchRecommend = findViewById(R.id.switch_recommend)
        mTvNewVersionFound = findViewById(R.id.tv_new_version_found)
        mTvLogout = findViewById(R.id.tv_logout)
        mTvThemeSetting = findViewById(R.id.tv_theme_setting)
        mClThemeSetting = findViewById(R.id.cl_theme_setting)
        // The badge is shown only if the update check has flagged a new version.
        if (VersionUpdateManager.isNewVersionFound.get()) {
            mTvNewVersionFound.visible()
        } else {
            mTvNewVersionFound.gone()
        }
        if (GlobalUserProfileLiveData.isLogin()) {
            mTvLogout.visible()
        } else {
            mTvLogout.gone()
        }
        // The right-hand container is in the layout in both orientations but is shown only in
        // landscape.
        if (ScreenUtil.isLandscape()) {
            findViewById<View>(R.id.fl_container_right).visible()
        } else {
            findViewById<View>(R.id.fl_container_right).gone()
        }
        // When app UI mode is disabled, the whole theme section is hidden, and
        // disableDayNightModeUI below also disables the previews.
        if (GlobalVariable.disableAppUiMode) {
            mTvThemeSetting.visibility = View.GONE
            mClThemeSetting.visibility = View.GONE
        }
        // Draws the first highlight before any LiveData value arrives.
        setupDayNightModeUI()

        disableDayNightModeUI()
        
        // 车机渠道字体适配
        if (AppUtil.getChannel() != "lingpaob" && AppUtil.getChannel() != "lingpao3_5") {
            // Larger text is applied for every channel except the two listed.
            adjustTextSizes()
        }
    }
    
    /**
     * Sets 22 sp text on a fixed list of labels, but only on screens wider than 16:9. For example,
     * 1920x720 gives 2.67 and is adjusted, while 1920x1080 gives exactly 1.78, which is not
     * greater, so it is left alone.
     */
    private fun adjustTextSizes() {
        val displayMetrics = resources.displayMetrics
        val aspectRatio = displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels.toFloat()
        
        // 只有宽高比大于16:9时才调整字体
        if (aspectRatio > 16f / 9f) {
            // 需要调整字体的TextView ID列表
            val textViewIds = listOf(
                R.id.tv_clear_cache,
                R.id.tv_cache_size,
                R.id.tv_recommend_title,
                R.id.tv_recommend_title_description,
                R.id.tv_clear_cache_title,
                R.id.tv_feedback,
                R.id.tv_permission_settings,
                R.id.tv_app_version,
                R.id.tv_new_version_found,
                R.id.tv_user_agreement,
                R.id.tv_privacy_policy,
                R.id.tv_logout,
                R.id.tv_about_us,
                R.id.tv_third_party_data_share,
                R.id.tv_user_info_collection
            )
            
            // 统一设置所有TextView的字体大小
            textViewIds.forEach { viewId ->
                try {
                    // A missing id yields null and is skipped. A view that is not a TextView
                    // throws, and the exception is only logged, so one bad id does not stop the
                    // rest.
                    val textView = findViewById<TextView>(viewId)
                    // setTextSize with a single float uses sp units.
                    textView?.textSize = 22f
                } catch (e: Exception) {
                    XMLog.e(TAG, "Error adjusting text size for view $viewId: ${e.message}")
                }
            }
            
            // 特殊处理主题设置的TextView（索引1,3,5）
            try {
                // initView assigns this field before calling here, so the check passes on that
                // path.
                if (this::mClThemeSetting.isInitialized) {
                    val indices = listOf(1, 3, 5)
                    indices.forEach { index ->
                        if (mClThemeSetting.childCount > index) {
                            // Children at positions 1, 3 and 5 of the theme layout are resized
                            // when they exist and are TextViews. Any other child is skipped
                            // without a log.
                            val childView = mClThemeSetting.getChildAt(index)
                            (childView as? TextView)?.textSize = 22f
                        }
                    }
                }
            } catch (e: Exception) {
                XMLog.e(TAG, "Error adjusting theme text sizes: ${e.message}")
            }
        }
    }

    /**
     * Held in a field so that the same instance can be removed in onDestroy.
     */
    private val uiModeObserver = Observer<Boolean> {
        setupDayNightModeUI()
    }

    /**
     * Marks exactly one preview with the layer_fg_theme foreground. Follow-system wins over the
     * stored day/night value. Otherwise a null ui-mode value counts as day, so the day preview is
     * highlighted.
     */
    private fun setupDayNightModeUI() {
        val isFollowSystem = ThemePreference.isFollowSystem()
        XMLog.i(TAG, "isFollowSystem: $isFollowSystem")
        if (isFollowSystem) {
            mIvSystemPreview.foreground = getDrawable(R.drawable.layer_fg_theme)
            mIvNightPreview.foreground = null
            mIvDayPreview.foreground = null
        } else {
            mIvSystemPreview.foreground = null
            val isNightMode = ThemePreference.uiModeLiveData.value ?: false
            mIvDayPreview.foreground =
                if (isNightMode) null else getDrawable(R.drawable.layer_fg_theme)
            mIvNightPreview.foreground =
                if (isNightMode) getDrawable(R.drawable.layer_fg_theme) else null
        }
    }

    /**
     * Does nothing unless app UI mode is disabled globally. In that case the three previews are
     * disabled through the disable extension.
     */
    fun disableDayNightModeUI() {
        if (GlobalVariable.disableAppUiMode) {
            mIvSystemPreview.disable()
            mIvNightPreview.disable()
            mIvDayPreview.disable()
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle. Cache visibility and size, the clear
     * result and the switch state all come from the view model.
     */
    override fun initViewObservable() {
        ThemePreference.uiModeLiveData.observe(this, uiModeObserver)
        mViewModel.isExistCache.observe(this) {
            mTvClearCache.visibility = if (it) View.VISIBLE else View.GONE
        }
        mViewModel.cacheDataSize.observe(this) {
            mTvCacheSize.text = it
        }
        mViewModel.cacheClearResult.observe(this) {
            ToastUtil.showToast("已清理缓存")
        }
        // A null value leaves the switch unchecked. While the switch is hidden, each value also
        // schedules it to become visible after 200 ms. Once it is visible, later values only
        // change the checked state.
        mViewModel.userSwitch.observe(this) { isOpen ->
            mSwitchRecommend.isChecked = isOpen == true
            if (!mSwitchRecommend.isVisible()) {
                MainScope().launch {
                    delay(200)
                    mSwitchRecommend.visibility = View.VISIBLE
                }
            }
        }
        // Any update result, whatever its value, triggers a refetch, so the switch shows the
        // fetched state rather than the tapped one.
        mViewModel.updateUserSwitchResult.observe(this) {
            mViewModel.fetchUserSwitch()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer registered with this lifecycle owner in initViewObservable, after
        // base teardown has run.
        ThemePreference.uiModeLiveData.removeObserver(uiModeObserver)
    }

    /**
     * Starts the two loads whose results reach the observers set up in initViewObservable.
     */
    override fun initData() {
        mViewModel.getAppCacheDataSize(this)
        mViewModel.fetchUserSwitch()
    }

    /**
     * Routes every clickable entry to onClick. The containers are looked up here because they are
     * not kept in fields.
     */
    override fun initListener() {
        mIvSystemPreview.setOnClickListener(this)
        mIvDayPreview.setOnClickListener(this)
        mIvNightPreview.setOnClickListener(this)
        mTvClearCache.setOnClickListener(this)
        mSwitchRecommend.setOnClickListener(this)
        mTvLogout.setOnClickListener(this)
        findViewById<View>(R.id.fl_feedback_container).setOnClickListener(this)
        findViewById<View>(R.id.fl_permission_settings_container).setOnClickListener(this)
        findViewById<View>(R.id.fl_app_version_container).setOnClickListener(this)
        findViewById<View>(R.id.fl_user_agreement_container).setOnClickListener(this)
        findViewById<View>(R.id.fl_privacy_policy_container).setOnClickListener(this)
        findViewById<View>(R.id.fl_user_info_collection).setOnClickListener(this)
        findViewById<View>(R.id.fl_third_party_data_share).setOnClickListener(this)
        // Initializes the safe-mode manager with this activity, if one is available. onClick
        // consults it before several navigations.
        SafeModeAbilityManager.get()?.init(this)
    }

    /**
     * Acts only on a profile that is present and logged out, and ignores null. The vehicle account
     * is unbound only when the account manager asks for it, and the screen is then closed.
     */
    private fun onLoginStateChanged(profile: UserProfile?) {
        if (profile?.isLogin == false) {
            if (AccountSDKAbilityManger.get()?.needAutoUnbindVehicleAccount() == true) {
                AccountSDKAbilityManger.get()?.unbindVehicleAccount()
            }
            finish()
        }
    }

    /**
     * Sends a page-view event each time the screen comes back to the foreground, not only when it
     * is created.
     */
    override fun onResume() {
        super.onResume()
        TraceManager2.EventBuilder().apply {
            pageView(61710, "setUpPage", null)
            putProperty("currPage", "setUpPage")
            send()
        }
    }
}
