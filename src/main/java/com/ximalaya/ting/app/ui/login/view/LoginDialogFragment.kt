/*
 * Runs the login dialog, which offers a phone plus SMS-code tab and a QR-scan tab, sizes its
 * window to the screen, and acts on the login result. The companion show() either diverts to the
 * vehicle-account guide or packs the arguments into a Bundle. The instance inflates a layout
 * chosen by orientation and login level, binds its views, then applies the server login config to
 * the tabs, images and close button. User input writes into LoginViewModel, and the LiveData the
 * view model returns is observed, with handleLoginResult as the common end point for both methods.
 * QR polling is cancelled in onStop and when the SMS tab is chosen, and onResume reloads the code.
 */
package com.ximalaya.ting.app.ui.login.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.therouter.getApplicationContext
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.ability.account.IBaseAccountSDKAbility
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel
import com.ximalaya.ting.app.ui.purchase.utils.EventPlayer
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.ui.safemode.IBaseSafeModeAbility
import com.ximalaya.ting.app.ui.safemode.SafeModeAbilityManager
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.RegexUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.TimerUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.LoginConfigManager
import com.ximalaya.ting.common.utils.ext.enableView
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowResultReceiver
import com.ximalaya.ting.sdk.service.PlayerService
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.trace.TraceManager2

/**
 * Dialog fragment that routes every button through one onClick and toggles a safe-mode banner when
 * restrictions change. An orientation flip replaces the instance with a new one. Other
 * configuration changes are handled in place by resizing the window and, on a UI-mode change,
 * reapplying colours and drawables.
 */
@AndroidEntryPoint(DialogFragment::class)
class LoginDialogFragment : Hilt_LoginDialogFragment(), View.OnClickListener,
    IBaseSafeModeAbility.RestrictionsChangedListener {

    /**
     * Read once when the instance is constructed, so a config change after that does not affect
     * this dialog. initView uses it to show or hide the reward info row.
     */
    private var mHasReward = LoginConfigManager.hasReward()

    companion object {
        private const val TAG = "LoginDialogFragment"
        private const val LAYOUT_RATIO_PORT = 1.3f
        private const val LAYOUT_RATIO_LAND = 1.65f
        // MMKV key under which showLoginDialog stores the wall-clock millis of the latest level-2
        // show.
        const val KEY_LAST_FORE_GUIDE_LOGIN_TIME = "last_force_guide_login_time"

        const val FROM_HOME = "1"
        const val FROM_HISTORY = "2"
        const val FROM_SUBSCRIPTION = "3"
        const val FROM_ALBUM_DETAIL = "4"
        const val FROM_PLAY_DETAIL = "5"
        const val FROM_MINE = "6"
        const val FROM_SOUND_EFFECT = "7"
        const val FROM_PURCHASE = "8"
        const val FROM_VEHICLE_ACCOUNT_BIND = "vehicle_account_bind"
        // Holds the last manager passed to showLoginDialog. handleLoginResult reads it after a
        // successful login to run checkLoginReward. The reference is weak, so this static field
        // does not keep a FragmentManager alive after its host is gone.
        private var weakManager: WeakReference<FragmentManager>? = null
        private const val ARG_EXTRA = "arg_extra"
        private const val ARG_FROM = "arg_from"//区分从哪里唤起登录
        private const val ARG_NEXT_FORWARD_CODE = "ARG_NEXT_FORWARD_CODE" //登陆完成后处理下一个操作的code
        private const val ARG_LOGIN_LEVEL = "arg_login_level"//登录级别，1为强制登录

        const val REQUEST_CODE_PURCHASE = 1

        @JvmStatic
        fun getLastForceGuideLoginTimeMs(): Long {
            return MMKVUtils.getLong(KEY_LAST_FORE_GUIDE_LOGIN_TIME, -1L)
        }

        // Called only from showLoginDialog, and only when loginLevel is 2.
        private fun saveLastForceGuideLoginTimeMs() {
            MMKVUtils.put(KEY_LAST_FORE_GUIDE_LOGIN_TIME, System.currentTimeMillis())
        }

        // Only the exact code "QRCODE" maps to "扫码"; every other code, including an empty one,
        // maps to "手机". onTabSelected and isScanCodeLoginTabSelected compare tab text against
        // "扫码", so these labels and those checks must change together.
        fun getTabText(code: String): String {
            return if ("QRCODE" == code) "扫码" else "手机"
        }

        // Bridges a callback API to a flow: the flag and a FlowResultReceiver go to
        // mediaAdvanceApi.setDebugMode, and the receiver is returned as the flow of (code, Bundle)
        // pairs. If the call throws, the receiver's channel is closed with that exception, so a
        // collector sees the error instead of waiting. That includes the NullPointerException from
        // !! when the api is null.
        internal fun getLoginRewardResult(result: Boolean): Flow<Pair<Int, Bundle>> {
            val receiver = FlowResultReceiver()
            try {
                CarSDK.getInstance().mediaAdvanceApi!!.setDebugMode(result, receiver)
            } catch (e: Exception) {
                e.printStackTrace()
                receiver.channel.close(e)
            }
            // Unchecked cast: the element type of the receiver's flow is taken on trust here.
            @Suppress("UNCHECKED_CAST")
            return receiver as Flow<Pair<Int, Bundle>>
        }

        // Launches in a fresh CoroutineScope on Dispatchers.Default that no lifecycle cancels, so
        // collection outlives the dialog. Each result code is logged, and any exception raised
        // while collecting is logged and swallowed.
        fun checkLoginReward(manager: FragmentManager) {
            val priorLoginResult = AppUtil.getPriorLoginResult()
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    getLoginRewardResult(priorLoginResult).collect { result ->
                        XMLog.d(TAG, "checkLoginReward result: ${result.first}")
                    }
                } catch (e: Exception) {
                    XMLog.e(TAG, "checkLoginReward() happen exception")
                }
            }
        }

        // Public entry point. With no account ability available, the login dialog is shown
        // directly. When a vehicle-account login is required and has not happened, the vehicle
        // guide dialog is shown instead and the login dialog is not opened at all. loginLevel 1
        // makes the dialog forced and full-screen; 2 records the show time.
        @JvmStatic
        fun show(
            manager: FragmentManager,
            from: String = "",
            extra: String? = null,
            nextForwardCode:Int = 0,
            loginLevel: Int = 0
        ) {
            val api: IBaseAccountSDKAbility? = AccountSDKAbilityManger.get()

            if (api == null) {
                showLoginDialog(manager, from, nextForwardCode, loginLevel, extra)
                return
            }

            // Both checks must hold to divert. If needVehicleAccountLogin is false, or the vehicle
            // account is already logged in, the flow falls through to the normal login dialog.
            if (api.needVehicleAccountLogin() && !api.isVehicleAccountLogin()) {
                LoginVehicleGuideDialogFragment.show(manager)
                return
            }

            showLoginDialog(manager, from, nextForwardCode, loginLevel, extra)
        }

        // Builds the fragment arguments that every later stage reads: from, extra, nextForwardCode
        // and loginLevel. extra is stored only when non-null, so an absent key later means "no
        // purchase dialog to open".
        private fun showLoginDialog(
            manager: FragmentManager,
            from: String,
            nextForwardCode: Int,
            loginLevel: Int,
            extra: String? = null
        ) {
            (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
            // The dismissal just above, of any dialog already under TAG, keeps at most one login
            // dialog alive per manager before the new one is added.
            weakManager = WeakReference<FragmentManager>(manager)
            val bundle = Bundle()
            bundle.putInt(ARG_NEXT_FORWARD_CODE, nextForwardCode)
            bundle.putString(ARG_FROM, from)
            if (extra != null) {
                bundle.putString(ARG_EXTRA, extra)
            }
            bundle.putInt(ARG_LOGIN_LEVEL, loginLevel)

            val loginDialogFragment = LoginDialogFragment()
            loginDialogFragment.arguments = bundle
            // Level 1 cannot be dismissed with back or an outside touch.
            // updateCloseButtonVisibilityFromServerConfig also hides the close button, so the only
            // way out is a login.
            loginDialogFragment.isCancelable = loginLevel != 1
            loginDialogFragment.show(manager, TAG)
            // The timestamp is saved after show() returns, even if show fell back to the
            // state-loss commit path.
            if (loginLevel == 2) {
                saveLastForceGuideLoginTimeMs()
            }
        }
    }

    /**
     * Scoped to this fragment instance. A replacement created on an orientation flip therefore
     * gets its own view model.
     */
    private val mViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    // 显示强制登录面板 0什么都不做 1隐藏关闭按钮
    private val loginLevel by lazy {
        // Int? rather than Int: it is null when the fragment has no arguments, and 0 when
        // arguments exist without the key. Both cases behave as a normal, closable dialog.
        arguments?.getInt(ARG_LOGIN_LEVEL)
    }

    /**
     * True only for level 1; level 2 gets the normal layout and a closable dialog.
     */
    private val forceLogin: Boolean
        get() = loginLevel == 1

    /**
     * Picks one of four layouts at inflation time only. For example, landscape with level 1 gives
     * dialog_login_full_h, and portrait with level 2 gives dialog_login_v. Because the choice is
     * never revisited, onConfigurationChanged replaces the whole dialog when orientation flips.
     */
    private fun getLayoutId(): Int {
        return if (ScreenUtil.isLandscape()) {
            if (forceLogin) R.layout.dialog_login_full_h else R.layout.dialog_login_h
        } else if (loginLevel == 1) {
            R.layout.dialog_login_full_v
        } else {
            R.layout.dialog_login_v
        }
    }

    /**
     * Layout variants need not contain every id; a missing view leaves its field null, which is
     * why views are reached through safe calls.
     */
    private var mIvPromotion: ShapeableImageView? = null
    private var mIvLoginCover: ShapeableImageView? = null
    private var mAdImageDivider: Guideline? = null
    private var mIvBackground: ShapeableImageView? = null
    private var mIvClose: ImageView? = null
    private var mTabLayoutLogin: TabLayout? = null
    private var mSmsCodeLoginContainer: ViewGroup? = null
    private var mEtPhone: EditText? = null
    private var mEtSmsCode: EditText? = null
    private var mTvSendSmsCode: TextView? = null
    private var mTvAgreement: TextView? = null
    private var mCbAgreement: CheckBox? = null
    private var mTvLogin: TextView? = null
    private var mScanCodeLoginContainer: ViewGroup? = null
    private var mIvQrCodeBackground: ShapeableImageView? = null
    private var mIvQrCode: ImageView? = null
    private var mIvQrCodeLoadError: ShapeableImageView? = null
    private var mIvQrCodeLoadErrorTip: TextView? = null
    private var mTvScanQrCodeTip: TextView? = null
    private var mTvRefreshQrCode: TextView? = null
    private var mIvQrCodeMask: ShapeableImageView? = null
    private var mTvQrCodeMaskTip: TextView? = null
    private var mTvScanQrCodeAgreeAgreement: TextView? = null
    private var mTvScanQrCodeAgreeAgreementTip: TextView? = null
    private var mGroupScanCodeDisagreeAgreementUI: Group? = null
    private var mGroupScanCodeAgreeAgreementUI: Group? = null
    private var mGroupQrCodeLoadFailureUI: Group? = null
    private var mLoginTitle: TextView? = null
    private var mRewardUrl: TextView? = null
    private var mRewardInfo: LinearLayout? = null
    private var mRewardInfoText: TextView? = null
    private var mAgreementClickArea: View? = null

    /**
     * Copy of the configuration taken in onViewCreated. onConfigurationChanged diffs against it
     * and then updates it with setTo.
     */
    private var configurationOld: Configuration? = null
    /**
     * Orientation captured in onCreateView. onConfigurationChanged compares it with the current
     * orientation to decide whether to replace the dialog.
     */
    private var isLandscape: Boolean = true
    /**
     * Last keyboard state seen by the layout listener. Only a change from this value touches the
     * agreement group, so repeated layout passes do no work.
     */
    private var isKeyboardShowing = false
    /**
     * Kept so that setupKeyboardListener and onDestroyView can remove the exact listener from the
     * activity's decor view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Multi-window state at inflation, later updated so the soft keyboard is hidden only when the
     * mode really changes.
     */
    private var isInMultiWindowMode = false

    /**
     * Shared end point for SMS and QR logins. On success it refreshes the global profile, may bind
     * the vehicle account, may open the purchase dialog for nextForwardCode, and dismisses the
     * dialog. It then sends a trace with loginMethod "2" for scan and "1" for SMS, starts the
     * reward check, and routes the purchase dialog when extra was given. On failure it only shows
     * a toast and leaves the dialog open.
     */
    private fun handleLoginResult(result: Boolean, scanCodeLogin: Boolean) {
        if (result) {
            ToastUtil.showToast("登录成功")
            GlobalUserProfileLiveData.refreshLoginStatus(true)
            GlobalUserProfileLiveData.refreshUserProfile()
            val isFromVehicleAccountBind =
                arguments?.getString(ARG_FROM) == FROM_VEHICLE_ACCOUNT_BIND
            XMLog.d(
                TAG,
                "isFromVehicleAccountBind = $isFromVehicleAccountBind, from = ${
                    arguments?.getString(
                        ARG_FROM
                    )
                }"
            )
            // Binding happens when the account ability asks for automatic binding or when this
            // dialog was opened from the vehicle-account bind flow. Either condition alone is
            // enough.
            if (AccountSDKAbilityManger.get()?.needAutoBindVehicleAccount() == true || isFromVehicleAccountBind) {
                AccountSDKAbilityManger.get()?.bindVehicleAccount()
            }
            // 是否需要跳转到下一个目标页面
            handleJumpNextForward()
            // Uses the state-loss variant because a LiveData result can arrive near
            // onSaveInstanceState, where a plain dismiss could throw IllegalStateException.
            dismissAllowingStateLoss()

            TraceManager2.EventBuilder().apply {
                metaId = 60660
                serviceId = "others"
                putProperty("loginMethod", if (scanCodeLogin) "2" else "1")
            }.send()
            // Skipped when the weakly held manager has already been collected.
            weakManager?.get()?.let {
                checkLoginReward(it)
            }
            val extra = arguments?.getString(ARG_EXTRA)
            if (extra != null) {
                // encoded, so each of its key=value pairs stays in the one parameter
                val uri = "tingcar://open?msg_type=purchase_dialog&extra=${Uri.encode(extra)}"
                UriRouter.route(uri)
            }
        } else {
            ToastUtil.showToast("登录失败")
        }
    }

    private fun handleJumpNextForward() {
        // getInt yields 0 when the key is missing. Only code 1 has an action, which opens the
        // personal purchase dialog.
        val nextForwardCode = arguments?.getInt(ARG_NEXT_FORWARD_CODE)
        if(nextForwardCode != null && nextForwardCode == 1){
            PurchaseUtil.showPersonalPurchaseDialog()
        }
    }

    /**
     * A bitmap marks the load as successful, shows the image and starts polling for the scan
     * result. Observers are removed before re-observing, so reloads in onResume or after a refresh
     * do not stack handlers and log in twice. A null bitmap only marks failure. Either way, the
     * failure group visibility is recomputed at the end.
     */
    internal fun handleQRCodeLoadResult(qrCode: Pair<String, Bitmap?>) {
        qrCode.second?.let { bitmap ->
            mViewModel.qrCodeLoadSuccessful = true
            mIvQrCode?.load(bitmap) {
                allowHardware(GlobalVariable.lowPerformance)
            }
            mViewModel.scanCodeLoginResult.removeObservers(this)
            mViewModel.scanCodeLoginResult.observe(this) { handleLoginResult(it, true) }
            mViewModel.startCheckScanCodeLoginResult()
        } ?: run {
            mViewModel.qrCodeLoadSuccessful = false
        }

        updateQRCodeLoadFailureUIVisibility()
    }

    /**
     * On success a 60-second countdown is bound to lifecycleScope, so it stops when the fragment
     * is destroyed. onStart sets the counting flag, which keeps the send button disabled through
     * updateSendSmsCodeEnabled. Each tick shows "59s", "58s" and so on. Completion clears the
     * flag, re-enables the button if the phone is still valid, and restores the original label.
     */
    internal fun handleSMSCodeSendResult(result: Boolean) {
        ToastUtil.showToast(if (result) "验证码发送成功" else "验证码发送失败")
        if (result) {
            TimerUtil.startCountDown(
                coroutineScope = lifecycleScope,
                time = 60,
                onStart = {
                    mViewModel.sendSmsCodeCountDowning = true
                },
                onCompletion = {
                    mViewModel.sendSmsCodeCountDowning = false
                    updateSendSmsCodeEnabled()
                    setSendSmsCodeText(getApplicationContext()?.getString(R.string.login_send_sms_code))
                },
                onNext = {
                    updateSendSmsCodeEnabled()
                    setSendSmsCodeText("${it}s")
                }
            )

            TraceManager2.EventBuilder().apply {
                metaId = 60657
                serviceId = "others"
            }.send()
        }
    }

    /**
     * "input_method" is the same service name as Context.INPUT_METHOD_SERVICE. When the fragment
     * has no context or view the chain short-circuits and nothing happens.
     */
    private fun hideSoftKeyboard() {
        ((context?.getSystemService("input_method")) as? InputMethodManager)?.hideSoftInputFromWindow(
            view?.windowToken, 0
        )
    }

    /**
     * Captures orientation and multi-window state at the moment the layout is chosen, so later
     * comparisons refer to the layout actually inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isLandscape = ScreenUtil.isLandscape()
        isInMultiWindowMode = ScreenUtil.isInMultiWindowMode()
        XMLog.d(TAG, "onCreateView called isLandscape: $isLandscape")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        XMLog.d(TAG, "onViewCreated called")

        // A copy rather than the live object, which the system updates in place, so that the later
        // diff sees what changed.
        configurationOld = Configuration(resources.configuration)

        // Order matters: listeners need the bound views, and updateUI rebuilds tabs and starts QR
        // observation, which relies on listeners already being attached.
        initView(view)
        initListener()
        updateUI()
    }

    @SuppressLint("CutPasteId")
    private fun initView(view: View) {
        // Binds the views and applies the visibility decisions that depend only on config and view
        // model state.
        mIvBackground = view.findViewById(R.id.iv_background)

        mIvPromotion = view.findViewById(R.id.iv_login_promotion)
        mIvLoginCover = view.findViewById(R.id.iv_login_pic)
        mAdImageDivider = view.findViewById(R.id.guide_line_divider)

        mIvClose = view.findViewById(R.id.iv_close)
        mTabLayoutLogin = view.findViewById(R.id.tab_layout_login)
        // Without phone-login support the tab strip is hidden entirely.
        if (GlobalVariable.isSupportPhoneLogin)
            mTabLayoutLogin?.visibility = View.VISIBLE
        else mTabLayoutLogin?.visibility = View.GONE

        mSmsCodeLoginContainer = view.findViewById(R.id.cl_sms_code)
        mEtPhone = view.findViewById(R.id.et_phone)
        mEtSmsCode = view.findViewById(R.id.et_sms_code)
        mTvSendSmsCode = view.findViewById(R.id.tv_send_sms_code)
        mTvAgreement = view.findViewById(R.id.tv_agreement)
        mCbAgreement = view.findViewById(R.id.cb_agreement)
        mAgreementClickArea = view.findViewById(R.id.view_cb_agreement_click_area)
        mTvLogin = view.findViewById(R.id.tv_login)

        mScanCodeLoginContainer = view.findViewById(R.id.cl_scan_code)
        mIvQrCodeBackground = view.findViewById(R.id.iv_qr_code_bg)
        mIvQrCode = view.findViewById(R.id.iv_qr_code)
        mIvQrCodeLoadError = view.findViewById(R.id.iv_qr_code_load_error)
        mIvQrCodeLoadErrorTip = view.findViewById(R.id.tv_qr_code_load_error_tip)
        mTvScanQrCodeTip = view.findViewById(R.id.tv_scan_qr_code_tip)
        mTvRefreshQrCode = view.findViewById(R.id.tv_refresh_qr_code)
        mIvQrCodeMask = view.findViewById(R.id.iv_qr_code_mask)
        mTvQrCodeMaskTip = view.findViewById(R.id.tv_qr_code_mask_tip)
        mTvScanQrCodeAgreeAgreement = view.findViewById(R.id.tv_scan_qr_code_agree_agreement)
        mGroupScanCodeDisagreeAgreementUI = view.findViewById(R.id.group_scan_code_disagree_agreement_ui)
        mGroupScanCodeAgreeAgreementUI = view.findViewById(R.id.group_scan_code_agree_agreement_ui)
        mGroupQrCodeLoadFailureUI = view.findViewById(R.id.group_qr_code_load_failure_ui)
        mRewardUrl = view.findViewById(R.id.tv_reward_url)
        mRewardInfo = view.findViewById(R.id.tv_reward_info)
        mRewardInfoText = view.findViewById(R.id.tv_reward_info_text)

        mLoginTitle = view.findViewById(R.id.tv_login_title)

        // The guide text comes from the server login level. The row is shown whenever mHasReward
        // is true, even if that text is null.
        if (mHasReward.not())
            mRewardInfo?.visibility = View.GONE
        else {
            mRewardInfo?.visibility = View.VISIBLE
            mRewardInfoText?.text = LoginConfigManager.getLoginLevel()?.guideText
        }

        // The rules link appears only for non-empty protocolText; a null login level or null text
        // counts as length 0 and hides it.
        if (mRewardUrl != null) {
            mRewardUrl?.setVisibility(
                if (((LoginConfigManager.getLoginLevel()?.protocolText?.length ?: 0) > 0)) View.VISIBLE else View.GONE
            )
        }

        // The rules dialog is added to childFragmentManager, so it is tied to this dialog's
        // lifecycle, and protocolText is passed under "rules_info".
        mRewardUrl?.setOnClickListener {
            val loginDialogFragmentActivityRules = LoginDialogFragmentActivityRules()
            val bundle =
                Bundle().apply {
                    putString("rules_info", LoginConfigManager.getLoginLevel()?.protocolText)
                }
            loginDialogFragmentActivityRules.arguments = bundle
            loginDialogFragmentActivityRules.show(childFragmentManager, "")
        }
        // 根据用户是否已经勾选过登录协议按钮，判断扫码登录UI
        if (mViewModel.scanCodeAgreementAgreed) {
            // A previously given consent hides the scan-agree prompt and the SMS checkbox row, so
            // the user is not asked again.
            mTvScanQrCodeAgreeAgreement?.gone()
            mTvAgreement?.gone()
            mCbAgreement?.gone()
        }
    }

    /**
     * Wires clicks to onClick, the safe-mode listener, tab switching, checkbox and text watchers,
     * and the login-cover observer.
     */
    private fun initListener() {
        mTvSendSmsCode?.setOnClickListener(this)
        mTvLogin?.setOnClickListener(this)
        mAgreementClickArea?.setOnClickListener(this)
        mTvScanQrCodeAgreeAgreement?.setOnClickListener(this)
        mTvRefreshQrCode?.setOnClickListener(this)
        mIvClose?.setOnClickListener(this)

        // This registration is undone in onDestroyView.
        val safeModeApi = SafeModeAbilityManager.get()
        safeModeApi?.init(requireContext())
        safeModeApi?.registerRestrictionsChanged(this)

        mTabLayoutLogin?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("WrongConstant")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are identified by their text label, not their position, so reordering by
                // server sort does not break this check.
                if (tab?.text == "扫码") {
                    setScanCodeLoginTabSelected()

                    startObserveLoginQRCodeIfNeeded()

                    hideSoftKeyboard()

                    TraceManager2.EventBuilder().apply {
                        click(60643, null, null)
                        putProperty("loginMethod", "2")
                        putProperty("currPage", "loginPage")
                    }.send()
                } else {
                    // Leaving the QR tab stops polling for a scan result.
                    mViewModel.cancelQrCodeCheckTask()
                    setSmsCodeLoginTabSelected()

                    TraceManager2.EventBuilder().apply {
                        click(60643, null, null)
                        putProperty("loginMethod", "1")
                        putProperty("currPage", "landingPage")
                    }.send()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    for (i in 0..(mTabLayoutLogin?.tabCount
                        ?: 0)) mTabLayoutLogin?.getTabAt(i)?.view?.enableView()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Also fires for isChecked set from code in onClick. Both agreement flags always move
        // together, so agreeing on one tab counts for the other.
        mCbAgreement?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateScanCodeLoginUIState(isChecked)

            mViewModel.scanCodeAgreementAgreed = isChecked
            mViewModel.smsCodeAgreementAgreed = isChecked

            updateQRCodeLoadFailureUIVisibility()

            if (isChecked) {
                TraceManager2.EventBuilder().apply {
                    click(61643, null, null)
                    putProperty("currPage", "loginPage")
                }.send()
            }
        }

        mEtPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The trimmed value goes into the view model before the enabled checks run, so
                // sendSMSCode and loginBySMSCode see the latest input.
                mViewModel.phone = mEtPhone?.text.toString().trim()
                updateSendSmsCodeEnabled()
                updateLoginButtonEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        mEtSmsCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.smsCode = mEtSmsCode?.text.toString().trim()
                updateLoginButtonEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The view model's checkLoginLevel is called and then updateLoginCover is observed; a true
        // value reloads the cover images from the config.
        mViewModel.checkLoginLevel()

        // 观察登录界面封面图的变化
        mViewModel.updateLoginCover.observe(this) {
            if (true == it) {
                updateLoginCoverFromServerConfig()
            }
        }

        // A forced login pauses playback while the dialog is up.
        if (forceLogin) {
            PlayerService.instance.pause()
        }
    }

    /**
     * Rebuilds the tabs from the server sort list. If the list is null or empty, the inflated tabs
     * stay as they are. For example, sort ["QRCODE", X] gives tabs "扫码" then "手机" and shows the
     * scan container.
     */
    private fun updateTabLayoutFromServerConfig() {
        XMLog.d(TAG, "updateTabLayoutFromServerConfig: ${LoginConfigManager.getLoginLevel()}")
        LoginConfigManager.getLoginLevel()?.let { loginInfo ->
            val sort = loginInfo.sort
            if (sort.isNullOrEmpty() || mTabLayoutLogin == null) return
            mTabLayoutLogin?.removeAllTabs()
            sort.forEachIndexed { index, item ->
                mTabLayoutLogin?.addTab(
                    mTabLayoutLogin?.newTab()?.apply {
                        text = getTabText(item)
                        if (GlobalVariable.clearTabLayoutContentDescription) {
                            contentDescription = ""
                        }
                    }!!, index
                )
            }
            // Only the first code decides which container is shown initially; any code other than
            // "QRCODE" selects the SMS side.
            if (sort.firstOrNull() == "QRCODE") {
                setScanCodeLoginTabSelected()
            } else {
                setSmsCodeLoginTabSelected()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (i in 0..(mTabLayoutLogin?.tabCount
                    ?: 0)) mTabLayoutLogin?.getTabAt(i)?.view?.enableView()
            }
        }
    }

    /**
     * Picks the dark or light URL set from the current night-mode setting for background, title
     * and visual. A null URL is passed straight to Coil's load.
     */
    private fun updateLoginCoverFromServerConfig() {
        if (ThemePreference.isNightMode()) {
            mIvBackground?.load(LoginConfigManager.getLoginLevel()?.newBackgroundDarkPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
            mIvPromotion?.load(LoginConfigManager.getLoginLevel()?.newTitleDarkPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
            mIvLoginCover?.load(LoginConfigManager.getLoginLevel()?.newVisualDarkPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
        } else {
            mIvBackground?.load(LoginConfigManager.getLoginLevel()?.newBackgroundLightPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
            mIvPromotion?.load(LoginConfigManager.getLoginLevel()?.newTitleLightPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
            mIvLoginCover?.load(LoginConfigManager.getLoginLevel()?.newVisualLightPicUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
        }

    }

    /**
     * Mirrors the non-cancelable rule in showLoginDialog: level 1 hides the close button, and
     * every other value, including null, shows it.
     */
    private fun updateCloseButtonVisibilityFromServerConfig() {
        if (loginLevel != 1) {
            mIvClose?.visible()
        } else {
            mIvClose?.gone()
        }
    }

    /**
     * LinkMovementMethod makes the clickable spans in the agreement texts respond to taps. A
     * transparent highlight avoids a coloured flash on tap.
     */
    private fun setLoginAgreementText() {
        mTvAgreement?.text = mViewModel.smsCodeAgreementText
        mTvAgreement?.movementMethod = LinkMovementMethod.getInstance()
        mTvAgreement?.highlightColor = Color.TRANSPARENT
        mTvScanQrCodeAgreeAgreementTip?.movementMethod = LinkMovementMethod.getInstance()
        mTvScanQrCodeAgreeAgreementTip?.text = mViewModel.scanCodeAgreementText
        mTvScanQrCodeAgreeAgreementTip?.highlightColor = Color.TRANSPARENT
    }

    /**
     * The button enables only for a phone accepted by RegexUtil.isValidPhone while no countdown
     * runs, and is re-checked on each keystroke and each countdown tick.
     */
    private fun updateSendSmsCodeEnabled() {
        val phone = mEtPhone?.text.toString().trim()
        mTvSendSmsCode?.isEnabled =
            RegexUtil.isValidPhone(phone) && !mViewModel.sendSmsCodeCountDowning
    }

    private fun updateLoginButtonEnabled() {
        val phone = mEtPhone?.text.toString().trim()
        val smsCode = mEtSmsCode?.text.toString().trim()
        // The alpha follows the same condition as isEnabled: 1.0 when both inputs pass, 0.4
        // otherwise.
        mTvLogin?.alpha = if (RegexUtil.isValidPhone(phone) && !TextUtils.isEmpty(smsCode)) 1.0f else 0.4f
        mTvLogin?.isEnabled = RegexUtil.isValidPhone(phone) && !TextUtils.isEmpty(smsCode)
    }

    private fun setSendSmsCodeText(text: String?) {
        mTvSendSmsCode?.text = text
    }

    /**
     * The checkbox and agreement text are hidden only when already checked. Unchecked, they stay
     * visible so the user can still agree from the scan tab.
     */
    private fun setScanCodeLoginTabSelected() {
        mScanCodeLoginContainer?.visible()
        mSmsCodeLoginContainer?.gone()
        if (mCbAgreement?.isChecked == true) {
            mCbAgreement?.gone()
            mTvAgreement?.gone()
        }
    }

    /**
     * The SMS tab always shows the agreement row, whatever its checked state.
     */
    private fun setSmsCodeLoginTabSelected() {
        mScanCodeLoginContainer?.gone()
        mSmsCodeLoginContainer?.visible()
        mTvAgreement?.visible()
        mCbAgreement?.visible()
    }

    /**
     * Identifies the scan tab by its "扫码" label, the same label getTabText produces.
     */
    private fun isScanCodeLoginTabSelected(): Boolean {
        val tab = mTabLayoutLogin?.getTabAt(mTabLayoutLogin?.selectedTabPosition ?: 0)
        return tab?.text == "扫码"
    }

    /**
     * The QR code is requested only after consent and only while the scan tab is visible, so no
     * code loads behind the SMS tab.
     */
    private fun startObserveLoginQRCodeIfNeeded() {
        if (isScanCodeLoginTabSelected() && mViewModel.scanCodeAgreementAgreed) {
            observeLiveData(mViewModel.getLoginQRCode(), ::handleQRCodeLoadResult)
        }
    }

    private fun showLoginAgreeAgreementDialog() {
        LoginAgreeAgreementDialogFragment.newInstance()
            .show(childFragmentManager, "LoginAgreeAgreementDialogFragment")
    }

    /**
     * One handler for every clickable view; a null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_send_sms_code -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }

                observeLiveData(mViewModel.sendSMSCode(), ::handleSMSCodeSendResult)

                TraceManager2.EventBuilder().apply {
                    click(60656, null, null)
                    putProperty("currPage", "loginPage")
                }.send()
            }
            // Without prior consent the agreement dialog opens first. The two observers then
            // update the checkbox once the view model reports consent, and deliver any SMS login
            // result the view model posts.
            R.id.tv_login -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }

                if (mViewModel.smsCodeAgreementAgreed) {
                    mViewModel.loginBySMSCode().observe(this) { handleLoginResult(it, false) }

                    TraceManager2.EventBuilder().apply {
                        click(60658, null, null)
                        putProperty("currPage", "loginPage")
                    }.send()
                } else {
                    showLoginAgreeAgreementDialog()
                    mViewModel.updateSmsCodeAgreementStatus.observe(this) {
                        mCbAgreement?.isChecked = mViewModel.smsCodeAgreementAgreed
                    }

                    mViewModel.smsCodeLoginResult.observe(this) { handleLoginResult(it, false) }
                }
            }
            // Toggling the checkbox here fires its listener, which updates the flags and groups.
            // On the scan tab a fresh check also hides the row and loads the QR code. The
            // scan-agree prompt then follows the final checked state.
            R.id.view_cb_agreement_click_area -> {
                mCbAgreement?.let { it.isChecked = !it.isChecked }
                if (mTabLayoutLogin?.getTabAt(mTabLayoutLogin?.selectedTabPosition ?: 0)?.text == "扫码"){
                    if (mCbAgreement?.isChecked == true){
                        mTvAgreement?.gone()
                        mCbAgreement?.gone()
                        updateQRCodeLoadFailureUIVisibility()
                        mCbAgreement?.isChecked = true
                        observeLiveData(mViewModel.getLoginQRCode(), ::handleQRCodeLoadResult)
                    }
                }
                if (mCbAgreement?.isChecked == true){
                    mTvScanQrCodeAgreeAgreement?.gone()
                }else{
                    mTvScanQrCodeAgreeAgreement?.visible()
                }
            }
            // The agree path sets consent, hides the prompts, checks the box, which fires the
            // checkbox listener, and loads the code. The refresh path only reloads, after a
            // network check, without registering a new observer here.
            R.id.tv_scan_qr_code_agree_agreement,
            R.id.tv_refresh_qr_code -> {
                if (v?.id == R.id.tv_scan_qr_code_agree_agreement) {
                    mViewModel.scanCodeAgreementAgreed = true

                    mTvScanQrCodeAgreeAgreement?.gone()
                    mTvAgreement?.gone()
                    mCbAgreement?.gone()

                    updateQRCodeLoadFailureUIVisibility()

                    mCbAgreement?.isChecked = true

                    observeLiveData(mViewModel.getLoginQRCode(), ::handleQRCodeLoadResult)

                    TraceManager2.EventBuilder().apply {
                        click(61646, null, null)
                        putProperty("currPage", "loginPage")
                    }.send()
                } else {
                    // 刷新二维码
                    if (!NetUtil.checkNetToast()) {
                        return
                    }
                    mViewModel.getLoginQRCode()

                    TraceManager2.EventBuilder().apply {
                        click(61647, null, null)
                        putProperty("currPage", "loginPage")
                    }.send()
                }
            }
            // dismiss() here is the plain variant, called from a user click while the fragment is
            // resumed.
            R.id.iv_close -> {
                dismiss()

                TraceManager2.EventBuilder().apply {
                    click(60664, null, null)
                    putProperty("currPage", "loginPage")
                }.send()
            }
        }
    }

    /**
     * Applies server config to tabs, cover and close button, sets the agreement texts, then starts
     * QR loading if consent and tab allow it.
     */
    private fun updateUI() {
        updateTabLayoutFromServerConfig()
        updateLoginCoverFromServerConfig()
        updateCloseButtonVisibilityFromServerConfig()
        setLoginAgreementText()
        startObserveLoginQRCodeIfNeeded()
    }

    /**
     * Sizing happens in onStart, when the dialog window exists. It is repeated on configuration
     * and multi-window changes.
     */
    override fun onStart() {
        super.onStart()
        XMLog.d(TAG, "onStart called")
        setDialogSize()
    }

    /**
     * Forced mode fills the window, with no dim, top gravity and the title hidden on wide portrait
     * screens. Landscape and portrait otherwise derive a size from the decor dimensions and the
     * LAYOUT_RATIO constants. It returns early only when a dialog exists but is not showing.
     */
    private fun setDialogSize() {
        if (dialog != null && !dialog!!.isShowing) {
            return
        }
        dialog?.window?.let {
            // A transparent window background lets the layout's own shaped background show.
            it.setBackgroundDrawable(ColorDrawable(0))
            val screenSize = ScreenUtil.getScreenDialogSize(requireContext())

            val screenWidth = activity?.window?.decorView?.width ?: 0
            val screenHeight = activity?.window?.decorView?.height ?: 0

            var screenWidthClone = screenWidth
            var screenHeightClone = screenHeight

            // The decor view reports 0 before it is measured, so the size from getScreenDialogSize
            // fills in either dimension.
            if (screenWidth == 0) {
                screenWidthClone = screenSize[0]
            }

            if (screenHeight == 0) {
                screenHeightClone = screenSize[1]
            }
            XMLog.d(
                TAG,
                "forceLogin: $forceLogin, screenWidth = $screenWidthClone, screenHeight = $screenHeightClone"
            )
            if (forceLogin){
                it.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
                it.decorView.setPadding(0, 0, 0, 0)
                it.setWindowAnimations(android.R.style.Animation_Activity)
                it.setGravity(Gravity.TOP)
                //去暗化背景
                val windowParams = it.attributes
                windowParams.dimAmount = 0.0f
                it.attributes = windowParams
                // In portrait, a width-to-height ratio above 0.82 hides the title. For example,
                // 1080×1200 gives 0.9 and hides it, while 1080×1920 gives 0.56 and keeps it.
                if(!ScreenUtil.isLandscape()){
                    val screenRatio = screenWidthClone / screenHeightClone.toDouble()
                    if (screenRatio > 0.82){
                        mLoginTitle?.gone()
                    }else{
                        mLoginTitle?.visible()
                    }
                }
                // The keyboard listener is installed only in forced mode, the only mode here that
                // toggles agree_group.
                setupKeyboardListener()
            }
            else if (ScreenUtil.isLandscape()) {
                val sizeWidth: Int
                val sizeHeight: Int


                // Examples: 2400×1000 with a 60 px status bar and an 80 px navigation bar gives
                // height 1000−60−40=900 and width 1485. 1280×900 (ratio 1.42) gives width 972 and
                // height 589. 1920×1080 (ratio 1.78) gives height 820 and width 1353.
                var screenRatio = screenWidthClone / screenHeightClone.toDouble()
                XMLog.d(TAG, "landscape screenRatio = $screenRatio")
                when {
                    screenRatio >= 2.4f -> {
                        val screenHeightAfterDeductingTopAndBottomBars =
                            screenHeightClone - ScreenUtil.getStatusBarHeight() - ScreenUtil.getNavigationBarHeight()/2
                        sizeHeight = screenHeightAfterDeductingTopAndBottomBars
                        sizeWidth = (sizeHeight*LAYOUT_RATIO_LAND).toInt()
                    }
                    screenRatio < 1.65f -> {
                        sizeWidth = (screenWidthClone * 0.76f).toInt()
                        sizeHeight = (sizeWidth / LAYOUT_RATIO_LAND.toDouble()).toInt()
                    }
                    else -> {
                        sizeHeight = (screenHeightClone * 0.76f).toInt()
                        sizeWidth = (sizeHeight * LAYOUT_RATIO_LAND).toInt()
                    }
                }

                XMLog.d(
                    TAG,
                    "width = $screenWidthClone, height = $screenHeightClone"
                )
                it.setLayout(sizeWidth,sizeHeight)
            } else {
                // Width is 82% of the screen and height 1.3 times that. For example, width 1080
                // gives 885.6 by 1151.28, truncated to 885 by 1151.
                val width = screenWidthClone * 0.82f
                var height = width * LAYOUT_RATIO_PORT
                XMLog.d(TAG, "width = $width, height = $height")
                it.setLayout(width.toInt(), height.toInt())
            }
        }
    }

    /**
     * Because onStop cancels polling, returning here reloads the QR code, and
     * handleQRCodeLoadResult restarts polling when a bitmap arrives. The page-view trace is sent
     * on every resume.
     */
    override fun onResume() {
        super.onResume()
        XMLog.d(TAG, "onResume called")
        if (isScanCodeLoginTabSelected() && mViewModel.scanCodeAgreementAgreed) {
            XMLog.d(TAG, "onResume refresh qrcode.")
            mViewModel.getLoginQRCode()
        }

        val fromWhere: String? = arguments?.getString(ARG_FROM)
        // Trace code for the login level: 1 and 2 map to themselves, while 0, null and any other
        // value map to "3".
        val ifForceLogin: String = when (loginLevel) {
            0 -> "3"
            1 -> "1"
            2 -> "2"
            else -> "3"
        }
        TraceManager2.EventBuilder().apply {
            pageView(60641, "登陆页", null)
            putProperty("loginMethod", if (isScanCodeLoginTabSelected()) "2" else "1")
            putProperty("ifForcelogin", ifForceLogin)
            putProperty("landSource", fromWhere)
            putProperty("currPage", "登陆页")
        }.send()
    }

    override fun onPause() {
        super.onPause()
        XMLog.d(TAG, "onPause called")
    }

    /**
     * Stops scan-result polling whenever the dialog leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        XMLog.d(TAG, "onStop called")
        mViewModel.cancelQrCodeCheckTask()
    }

    /**
     * The keyboard listener sits on the activity's decor view, which outlives this fragment's
     * view, so it has to be removed explicitly here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val safeModeApi = SafeModeAbilityManager.get()
        safeModeApi?.unregisterRestrictionsChanged(this)

        keyboardLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        XMLog.d(TAG, "onDestroyView called")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Despite its name, this holds the orientation after the change. isLandscape holds the
        // orientation from inflation.
        val isLandscapeOld = ScreenUtil.isLandscape()
        val isInMultiWindowMode = ScreenUtil.isInMultiWindowMode()
        XMLog.d(
            TAG,
            "onConfigurationChanged called, last isLandscape: $isLandscape, now isLandscape: $isLandscapeOld, isInMultiWindowMode(${this.isInMultiWindowMode}, $isInMultiWindowMode)"
        )
        // The keyboard is hidden only on a real multi-window transition, and the field is updated
        // so the next change compares correctly.
        if (this.isInMultiWindowMode != isInMultiWindowMode) {
            this.isInMultiWindowMode = isInMultiWindowMode
            hideSoftKeyboard()
        }
        // The layout is picked only once, at inflation (see getLayoutId), so an orientation flip
        // replaces the dialog to inflate the other layout. loginLevel, from, extra and
        // nextForwardCode are carried over to the new instance.
        if (isLandscape != isLandscapeOld) {
            dismiss()
            parentFragmentManager.beginTransaction().remove(this).commit()
            show(
                parentFragmentManager,
                from = arguments?.getString(ARG_FROM) ?: "",
                extra = arguments?.getString(ARG_EXTRA),
                nextForwardCode = arguments?.getInt(ARG_NEXT_FORWARD_CODE) ?: 0,
                loginLevel = loginLevel ?: 0
            )
            return
        }
        // Same orientation, so the existing layout is kept and only the window is resized.
        setDialogSize()
        // The theme resources are reapplied only when uiMode differs from the stored copy, for
        // example a day-to-night switch. Views keep colours resolved at inflation, so each is set
        // again, and the cover images are reloaded with the URL set for the new mode.
        if (newConfig.diff(configurationOld) and ActivityInfo.CONFIG_UI_MODE != 0) {
            view?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_item_type_content_bg)
            mTabLayoutLogin?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_tablayout_bg)
            mTabLayoutLogin?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.dialog_tab_active
                )
            )
            mTabLayoutLogin?.setTabTextColors(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.text_primary
                )
            )
            mEtPhone?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_login_input_box)
            mEtPhone?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            mEtPhone?.setHintTextColor(
                ContextCompat.getColor(requireContext(), com.ximalaya.ting.base.R.color.text_hint)
            )
            mEtSmsCode?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_login_input_box)
            mEtSmsCode?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            mEtSmsCode?.setHintTextColor(
                ContextCompat.getColor(requireContext(), com.ximalaya.ting.base.R.color.text_hint)
            )
            mTvSendSmsCode?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.selector_login_send_sms_code_btn
                )
            )
            mIvQrCodeMask?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_login_qr_code_mask)
            )
            mIvQrCodeBackground?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_login_qr_code_bg)
            )
            mIvQrCodeLoadError?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_login_qr_code_mask
                )
            )
            mTvRefreshQrCode?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary
                )
            )
            mTvQrCodeMaskTip?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary
                )
            )
            mIvQrCodeLoadErrorTip?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary
                )
            )
            mIvClose?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_dialog_close)
            )
            updateLoginCoverFromServerConfig()
            view?.findViewById<TextView>(R.id.tv_login_title)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.title_text_primary)
            )

        }
        // Updating the baseline means the next diff compares against this configuration and not
        // the one from view creation.
        configurationOld?.setTo(newConfig)
    }

    /**
     * The work is posted to the activity's decor view and run 500 ms later. The multi-window check
     * and the resize then use decor dimensions read after that delay.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        XMLog.d(
            TAG,
            "onMultiWindowModeChanged called, isInMultiWindowMode($isInMultiWindowMode, this.isInMultiWindowMode :${this.isInMultiWindowMode}))"
        )
        requireActivity().window.decorView.postDelayed({
            if (this.isInMultiWindowMode != isInMultiWindowMode) {
                this.isInMultiWindowMode = isInMultiWindowMode
                hideSoftKeyboard()
            }
            setDialogSize()
        }, 500)
    }

    /**
     * Stops any EventPlayer playback whenever the dialog closes, whether by close button, login
     * success or replacement.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        XMLog.d(TAG, "onDismiss called")

        EventPlayer.instance.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        XMLog.d(TAG, "onDestroy called")
        mViewModel.mUIChangeLiveData.removeObserver {
            ViewModelProvider(requireParentFragment()).get(LoginViewModel::class.java)
        }
    }

    /**
     * Shows the safe-mode banner when isChanged is true and hides it otherwise. It does nothing
     * when there is no view or the layout lacks the banner.
     */
    override fun onRestrictionsChanged(isChanged: Boolean) {
        val llSafeMode: View? = view?.findViewById(R.id.ll_safe_mode)
        if (llSafeMode != null) {
            if (isChanged) {
                llSafeMode.visible()
            } else {
                llSafeMode.gone()
            }
        }
    }

    /**
     * If the normal show throws, for example IllegalStateException after state was saved, the
     * fragment is added with a state-loss commit instead. The exception is logged, not rethrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        XMLog.d(TAG, "show called")

        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            XMLog.e(TAG, "show() happen exception")
            tryCommitAllowingStateLoss(manager, tag)
        }
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields through reflection, then adds
     * the fragment and commits allowing state loss. If either field name is absent from the
     * DialogFragment in use, getDeclaredField throws, the error is logged, and the dialog is not
     * shown.
     */
    private fun tryCommitAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            val dismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissField.isAccessible = true
            dismissField.set(this, false)

            val shownField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownField.isAccessible = true
            shownField.set(this, true)

            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (exception: Exception) {
            XMLog.e(TAG, "tryCommitAllowingStateLoss() happen exception")
        }
    }

    /**
     * Any earlier listener is removed first, so repeated setDialogSize calls keep exactly one. The
     * keyboard height is the decor height minus the bottom of the visible frame. For example, 1920
     * − 1100 = 820 px is above 200 and counts as showing, which hides agree_group until the
     * keyboard goes.
     */
    private fun setupKeyboardListener() {
        // 用于监听键盘显示和隐藏
        keyboardLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            val activityRoot = activity?.window?.decorView
            activityRoot?.getWindowVisibleDisplayFrame(r)

            // 获取屏幕高度（包括虚拟键盘）
            val screenHeight = activity?.window?.decorView?.height ?: 0

            // 计算键盘高度
            val keypadHeight = screenHeight - r.bottom

            // 当键盘高度超过200像素，认为键盘已显示
            val isShowing = keypadHeight > 200

            // 键盘状态发生变化时更新UI
            if (isShowing != isKeyboardShowing) {
                isKeyboardShowing = isShowing
                if(isKeyboardShowing){
                    view?.findViewById<Group>(R.id.agree_group)?.gone()
                }else{
                    view?.findViewById<Group>(R.id.agree_group)?.visible()
                }

            }
        }

        // 注册监听器
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            keyboardLayoutListener
        )
    }

    /**
     * Exactly one of the two scan-tab groups is visible at a time, chosen by the consent flag.
     */
    private fun updateScanCodeLoginUIState(scanCodeAgreementAgreed: Boolean) {
        if (scanCodeAgreementAgreed) {
            mGroupScanCodeAgreeAgreementUI?.visible()
            mGroupScanCodeDisagreeAgreementUI?.gone()
        } else {
            mGroupScanCodeAgreeAgreementUI?.gone()
            mGroupScanCodeDisagreeAgreementUI?.visible()
        }
    }

    /**
     * The failure group shows only after consent when the last load produced no bitmap. Before
     * consent it stays hidden, even if qrCodeLoadSuccessful is false.
     */
    private fun updateQRCodeLoadFailureUIVisibility() {
        mGroupQrCodeLoadFailureUI?.visibility =
            if (mViewModel.scanCodeAgreementAgreed && !mViewModel.qrCodeLoadSuccessful) View.VISIBLE
            else View.GONE
    }
}
