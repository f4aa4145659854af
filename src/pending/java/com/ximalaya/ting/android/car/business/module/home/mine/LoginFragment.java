/*
 * Drives the car app's login and account page: a QR-code tab and a phone/SMS-code tab while signed
 * out, and a member panel with listening stats, membership days and optional WeChat binding while
 * signed in. Clicks go to a presenter (send code, login, refresh QR, logout), and the presenter
 * answers through the LoginView callbacks here, which swap panels and text. Shared state is kept
 * in fields: whether a code is pending, the current tab, the last QR response and the last
 * listen/login statistics. initUi must run initViews before switchTab and restorePhoneInput,
 * because both use the views it looks up.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginPresenter;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginView;
import com.ximalaya.ting.android.car.business.module.home.mine.presenter.LoginPresenterImpl;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialog;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.user.IOTUserListenLoginTime;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.view.dialog.LoadingDialog;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.login.model.BitmapResponse;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

@SuppressLint("ValidFragment")
public class LoginFragment extends CommonCarFragment<LoginPresenter> implements LoginView, View.OnClickListener {
    private ImageView qrCodeImage;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView loginButton;
    private TextView refreshQrButton;

    private TextView monthListenLabel;
    private TextView monthLoginLabel;
    private TextView monthListenValue;
    private TextView monthLoginValue;

    /**
     * Set once a verification code has been sent and cleared by resetSendCodeButton or a
     * successful login; while set, taps on the send-code button are ignored.
     */
    private boolean codeSent = false;

    private Group memberDaysGroup;

    private TextView smsTabButton;
    private TextView qrTabButton;

    private ImageView memberLevelIcon;
    private TextView memberInfoButton;

    private LinearLayout qrPanel;
    private RelativeLayout smsPanel;

    private LinearLayout renewContainer;

    private TextView renewButton;

    private LinearLayout qrLoginContainer;
    private RelativeLayout loginFormContainer;
    private TextView logoutButton;

    private ConstraintLayout memberInfoPanel;
    private ImageView memberAvatar;
    private TextView nicknameText;

    /**
     * Last QR response received, kept so a tap on the small QR image can open it enlarged; null
     * until showQrCode gets a response.
     */
    private BitmapResponse qrResponse;
    private QrCodeDialog qrCodeDialog;

    private View listenTimeCard;
    private View loginDaysCard;
    private View helpCard;

    private ImageView memberBadge;

    private TextView memberRemainLabel;
    private TextView memberDaysValue;

    private TextView expiredHintText;

    private LoadingDialog loadingDialog;

    private ImageView wechatQrImage;
    private TextView wechatStatusText;
    private ImageView wechatUnbindIcon;
    private TextView wechatPanelLabel;
    private ImageView wechatBindIcon;

    /**
     * Tab ids used by switchTab and currentTab; currentTab starts at -1, which switchTab treats as
     * the QR tab.
     */
    private static final int TAB_QR = 0;
    private static final int TAB_SMS = 1;
    private int currentTab = -1;

    /**
     * Last statistics from onListenTimeLoaded; the toggle handlers read and flip its flags, and do
     * nothing while it is null.
     */
    private IOTUserListenLoginTime listenLoginTime;

    /**
     * Fills both stat cards with their monthly labels; without data each value shows "--". Listen
     * time is divided by 3,600,000, the milliseconds in an hour, so 7,200,000 shows as 2.
     */
    private void showListenLoginTime(IOTUserListenLoginTime listenLoginTime) {
        monthListenLabel.setText(_mActivity.getResources().getString(R.string.car_lr_month_listen_time));
        monthLoginLabel.setText(_mActivity.getResources().getString(R.string.car_lr_month_login_time));
        String mlt = "--";
        String mlgt = "--";
        if (listenLoginTime != null) {
            mlt = String.valueOf(listenLoginTime.getMonthListenTime()/(60*60*1000));
            mlgt = String.valueOf(listenLoginTime.getMonthLoginDays());
        }

        monthListenValue.setText(mlt);
        monthLoginValue.setText(mlgt);
    }

    /**
     * Looks up every view, wires this fragment as the click listener, and tags the two stat cards
     * for auto-tracing with their current label. The WeChat views are only looked up when
     * AppConfig.newLoginUi is set, so they stay null otherwise, and only then is binding info
     * requested.
     */
    private void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.car_qr_code_iv);
        phoneInput = (EditText) findViewById(R.id.car_lr_phone_et);
        codeInput = (EditText) findViewById(R.id.car_lr_code_et);

        sendCodeButton = (TextView) findViewById(R.id.car_auth_code_tv);
        loginButton = (TextView) findViewById(R.id.car_login_tv);
        refreshQrButton = (TextView) findViewById(R.id.car_qr_refresh_iv);

        refreshQrButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        qrCodeImage.setOnClickListener(this);

        smsTabButton = (TextView) findViewById(R.id.car_sms_login_tv);
        qrTabButton = (TextView) findViewById(R.id.car_qr_login_tv);

        qrPanel = (LinearLayout) findViewById(R.id.car_qr_panel_ll);
        smsPanel = (RelativeLayout) findViewById(R.id.car_sms_panel_ll);

        logoutButton = (TextView) findViewById(R.id.car_logout_tv);

        qrLoginContainer = (LinearLayout) findViewById(R.id.car_qr_container_ll);
        loginFormContainer = (RelativeLayout) findViewById(R.id.car_sms_account_rl);
        memberInfoPanel = (ConstraintLayout) findViewById(R.id.car_login_member_panel_cl);
        memberAvatar = (ImageView) findViewById(R.id.car_avatar_civ);
        nicknameText = (TextView) findViewById(R.id.car_nickname_tv);
        memberBadge = (ImageView) findViewById(R.id.car_member_badge_iv);

        monthListenLabel = (TextView) findViewById(R.id.car_mlt_label_tv);
        monthLoginLabel = (TextView) findViewById(R.id.car_mlgt_label_tv);
        memberRemainLabel = (TextView) findViewById(R.id.car_mr_label_tv);

        monthListenValue = (TextView) findViewById(R.id.car_mlt_tv);
        monthLoginValue = (TextView) findViewById(R.id.car_mlgt_tv);
        memberDaysValue = (TextView) findViewById(R.id.car_mr_tv);

        memberDaysGroup = (Group) findViewById(R.id.car_member_days_gp);
        expiredHintText = (TextView) findViewById(R.id.car_expire_tips_tv);

        listenTimeCard = findViewById(R.id.car_mlt_card_fl);
        loginDaysCard = findViewById(R.id.car_mlgt_card_fl);
        helpCard = findViewById(R.id.car_help_card_fl);

        renewButton = (TextView) findViewById(R.id.car_login_renew_tv);

        memberLevelIcon = (ImageView) findViewById(R.id.car_vip_badge_iv);
        memberInfoButton = (TextView) findViewById(R.id.car_login_member_tv);

        renewContainer = (LinearLayout) findViewById(R.id.car_tab_container_ll);

        renewButton.setOnClickListener(this);
        memberInfoButton.setOnClickListener(this);

        smsTabButton.setOnClickListener(this);
        qrTabButton.setOnClickListener(this);

        logoutButton.setOnClickListener(this);

        listenTimeCard.setOnClickListener(this);
        loginDaysCard.setOnClickListener(this);
        helpCard.setOnClickListener(this);

        AutoTraceHelper.bindData(listenTimeCard, "", "", _mActivity.getResources().getString(R.string.car_lr_month_listen_time));
        AutoTraceHelper.bindData(loginDaysCard, "", "", _mActivity.getResources().getString(R.string.car_lr_month_login_time));

        if(AppConfig.newLoginUi) {
            wechatQrImage = (ImageView) findViewById(R.id.car_wechat_qr_code_iv);
            wechatStatusText = (TextView) findViewById(R.id.car_wechat_state_tv);
            wechatUnbindIcon = (ImageView) findViewById(R.id.car_wechat_unbind_iv);
            wechatPanelLabel = (TextView) findViewById(R.id.car_wechat_mask_label);
            wechatBindIcon = (ImageView) findViewById(R.id.car_wechat_icon);

            getPresenter().loadBindInfo();
        }
    }


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LoginFragment newInstance() {
        LoginFragment kneadFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        kneadFragment.setArguments(bundle);
        return kneadFragment;
    }

    /**
     * Flips the listen-time card between monthly and all-time hours. If flag 1 is set, the monthly
     * value is shown; otherwise the all-time value is shown. The flag is then reversed, so the
     * next tap shows the other view. The trace tag is rebound so that it matches the label now on
     * screen.
     */
    private void toggleListenTimeFlag() {
        if(listenLoginTime == null){
            return;
        }

        if(listenLoginTime.isFlag1()){
            monthListenLabel.setText(_mActivity.getResources().getString(R.string.car_lr_month_listen_time));
            monthListenValue.setText(String.valueOf(listenLoginTime.getMonthListenTime()/(60*60*1000)));

            AutoTraceHelper.bindData(listenTimeCard, "", "", _mActivity.getResources().getString(R.string.car_lr_month_listen_time));
        }else{
            monthListenLabel.setText(_mActivity.getResources().getString(R.string.car_lr_all_listen_time));
            monthListenValue.setText(String.valueOf(listenLoginTime.getAllListenTime()/(60*60*1000)));

            AutoTraceHelper.bindData(listenTimeCard, "", "", _mActivity.getResources().getString(R.string.car_lr_all_listen_time));
        }

        listenLoginTime.reverseFlag1();
    }

    /**
     * Works like toggleListenTimeFlag for the login-days card, using flag 2. All-time login is
     * shown as the raw getAllLoginTime value, with no unit conversion.
     */
    private void toggleLoginDaysFlag() {
        if(listenLoginTime == null){
            return;
        }

        if(listenLoginTime.isFlag2()){
            monthLoginLabel.setText(_mActivity.getResources().getString(R.string.car_lr_month_login_time));
            monthLoginValue.setText(String.valueOf(listenLoginTime.getMonthLoginDays()));
            AutoTraceHelper.bindData(loginDaysCard, "", "", _mActivity.getResources().getString(R.string.car_lr_month_login_time));
        }else{
            monthLoginLabel.setText(_mActivity.getResources().getString(R.string.car_lr_all_login_time));
            monthLoginValue.setText((String.valueOf(listenLoginTime.getAllLoginTime())));
            AutoTraceHelper.bindData(loginDaysCard, "", "", _mActivity.getResources().getString(R.string.car_lr_all_login_time));
        }

        listenLoginTime.reverseFlag2();
    }


    /**
     * Refills the phone field from the value stored under "PHONE_NUM" and empties the code field,
     * so an old code never carries over.
     */
    private void restorePhoneInput() {
        String phone = PreferenceUtil.getString("PHONE_NUM");
        phoneInput.setText(phone);
        codeInput.setText("");
    }

    /**
     * Asks for confirmation before logging out; only the confirm button has a listener, which
     * calls the presenter's logout, while cancel just closes the dialog.
     */
    private void showLogoutDialog() {
        NormalDialog dialog = new NormalDialog(getCActivity());
        dialog.setTitleText("注销登录");
        dialog.setContentText("确定要注销登录？");
        dialog.setButtons("确认", new LogoutConfirmListener(this), "取消", null);
        dialog.show();
    }

    @Override
    public void showMemberDays(String days) {
        memberRemainLabel.setText("会员剩余");

        memberDaysValue.setText(days);
    }

    /**
     * Skipped when the UI can no longer be updated. Otherwise it closes any loading dialog, locks
     * the send button by setting codeSent and making it unclickable, and clears the code field for
     * the new code.
     */
    @Override
    public void onCodeSent() {
        if (!canUpdateUi()) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.close();
        }

        codeSent = true;

        sendCodeButton.setVisibility(View.VISIBLE);
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(ResourceUtils.getColor(2131034359));

        ToastUtils.showToast("验证码发送成功");
        codeInput.setText("");
    }

    /**
     * On success the send button is restored and codeSent cleared; on failure errMsg becomes the
     * button's text and codeSent is left as it was.
     */
    @Override
    public void onSendCodeResult(boolean success, String errMsg) {
        if (success) {
            resetSendCodeButton();
        } else {
            sendCodeButton.setText(errMsg);
        }
    }

    /**
     * Landscape picks the new or the old login layout by AppConfig.newLoginUi, while portrait
     * always uses the plain layout.
     */
    @Override
    public int getContainerLayoutId() {
        if(DeviceUtils.isLandscape()) {
            return AppConfig.newLoginUi ? R.layout.car_layout_login_fragment_new : R.layout.car_layout_login_fragment_2;
        }else{
            return R.layout.car_layout_login_fragment;
        }
    }

    /**
     * Restores the send-code button to its clickable default look and clears codeSent, so the next
     * tap can request a new code.
     */
    private void resetSendCodeButton() {
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setTextColor(ResourceUtils.getColor(R.color.car_color_F86442));
        sendCodeButton.setClickable(true);
        codeSent = false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initViews();
        switchTab(currentTab, true);
        restorePhoneInput();

        if (CarModeModule.getInstance().isNightMode()){
            loginButton.setBackgroundResource(2131165374);
        }else if (CarModeModule.getInstance().isNormalMode()) {
            loginButton.setBackgroundResource(2131165373);
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setModule("个人中心");
        builder.setPage("登录页面");
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        TraceBuilder builder;
        switch (v.getId()) {
            case R.id.car_mlt_card_fl:
                toggleListenTimeFlag();
                break;
            case R.id.car_mlgt_card_fl:
                toggleLoginDaysFlag();
                break;
            case R.id.car_help_card_fl:
            case R.id.car_login_renew_tv:
                FragmentUtils.openVipPage();
                break;
            case R.id.car_auth_code_tv:
                // A pending code blocks resending; the presenter then validates the phone, and the
                // presenter itself is expected to report a bad number, since nothing is shown
                // here.
                if (codeSent) {
                    return;
                }

                boolean phoneInvalidate = getPresenter().isPhoneInvalid(phone);
                if (phoneInvalidate) {
                    return;
                }

                getPresenter().sendVerifyCode(phone);

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModules(new String[]{"mineAccountPage", "accountCheckCodePage"});
                builder.setItem("checkCodeIcon");
                builder.send();

                break;
            case R.id.car_login_tv:
                // Login needs a valid phone and a non-empty code. The loading dialog shown after
                // the request is closed again by onLoginResult or showMemberInfo.
                phoneInvalidate = getPresenter().isPhoneInvalid(phone);
                if (phoneInvalidate) {
                    return;
                }

                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }

                getPresenter().login(phone, code);

                loadingDialog = new LoadingDialog(getCActivity(), "努力登录中...");
                loadingDialog.show();

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModules(new String[]{"mineAccountPage", "accountCheckCodePage"});
                builder.setItem("loginIcon");
                builder.send();
                break;
            case R.id.car_qr_refresh_iv:
                getPresenter().refreshQrCode(true);

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModules(new String[]{"mineAccountPage", "accountQrCodePage"});
                builder.setItem("refreshIcon");
                builder.send();
                break;
            case R.id.car_login_member_tv:
                getPresenter().onMemberClick();
                break;
            case R.id.car_sms_login_tv:
                switchTab(1, false);

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModule("mineAccountPage");
                builder.setItem("tabSwitch");
                builder.put("position", 0);
                builder.send();
                break;
            case R.id.car_qr_login_tv:
                switchTab(TAB_QR, false);

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModule("mineAccountPage");
                builder.setItem("tabSwitch");
                builder.put("position", 1);
                builder.send();
                break;
            case R.id.car_qr_code_iv:
                // Nothing to enlarge until showQrCode has stored a response. The dialog is created
                // lazily and reused, and it is released in onDestroy.
                if (qrResponse == null) {
                    return;
                }

                if(qrCodeDialog == null){
                    qrCodeDialog = new QrCodeDialog(_mActivity);
                }
                qrCodeDialog.show(qrResponse.getBitmap());

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModules(new String[]{"mineAccountPage", "accountQrCodePage"});
                builder.setItem("qrcodePic");
                builder.send();
                break;
            case R.id.car_logout_tv:
                showLogoutDialog();

                builder = TraceEventFactory.newEvent();
                builder.setPage("minePage");
                builder.setModule("mineAccountPage");
                builder.setItem("loginOutIcon");
                builder.send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onListenTimeLoaded(IOTUserListenLoginTime listenLoginTime) {
        this.listenLoginTime = listenLoginTime;
        showListenLoginTime(listenLoginTime);
    }

    @Override
    public void onDestroy() {
        if(qrCodeDialog != null){
            qrCodeDialog.release();
            qrCodeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getPresenter().stopLoginCheck();
        hideSoftInput();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (currentTab == TAB_SMS) {
            getPresenter().startLoginCheck();
        }
        getPresenter().loadUserInfo(false);
    }

    @Override
    public void onLoginResult(boolean success, String msg) {
        if (loadingDialog != null) {
            loadingDialog.close();
        }

        if (success) {
            onLoginSuccess();
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Stops the login check, closes any enlarged QR dialog, clears codeSent, then tells the
     * presenter about the login and reloads user info, which reaches showMemberInfo.
     */
    private void onLoginSuccess() {
        getPresenter().stopLoginCheck();
        if(qrCodeDialog != null){
            qrCodeDialog.close();
        }
        codeSent = false;
        hideSoftInput();
        ToastUtils.showToast("登录成功");
        getPresenter().notifyLoginSuccess();
        getPresenter().loadUserInfo(false);
    }

    @Override
    public void showQrCode(BitmapResponse response) {
        if (response != null) {
            qrCodeImage.setImageBitmap(response.getBitmap());
            refreshQrButton.setVisibility(View.GONE);
            qrResponse = response;
            if(qrCodeDialog == null){
                qrCodeDialog = new QrCodeDialog(_mActivity);
            }
            if(qrCodeDialog.isShowing()){
                qrCodeDialog.show(qrResponse.getBitmap());
            }
        } else {
            refreshQrButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMemberInfo(boolean login, String nickname, long days, boolean vip, String avatarPath) {
        if (loadingDialog != null) {
            loadingDialog.close();
        }

        if (login) {
            if(nickname == null){
                return;
            }

            getPresenter().stopLoginCheck();
            loginFormContainer.setVisibility(View.GONE);
            qrLoginContainer.setVisibility(View.GONE);
            memberInfoPanel.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);

            nicknameText.setText(nickname);
            // findViewById returns null when the inflated layout has no view with this id, hence
            // the guard.
            if (memberBadge != null)
                memberBadge.setVisibility(vip ? View.VISIBLE : View.GONE);

            renewContainer.setBackgroundResource(vip ? R.drawable.car_bg_corner_yellow : 0);
            renewButton.setText(vip?R.string.car_renew_vip:R.string.car_open_vip);
            renewButton.setBackgroundResource(vip ? R.drawable.car_bg_button_trans : 2131165316);
            memberLevelIcon.setImageResource(vip ? R.drawable.car_ic_vip : R.drawable.car_ic_logo_no_vip);

            // Three cases: a VIP with days >= 0 shows the remaining days; a non-VIP with days == 0
            // shows only the expired hint; anything else, such as a VIP with -3, shows the expired
            // label with Math.abs(days), here 3.
            if(days >= 0 && vip){
                memberDaysGroup.setVisibility(View.VISIBLE);
                memberRemainLabel.setText("会员剩余");
                memberDaysValue.setText(String.valueOf(days));
                expiredHintText.setVisibility(View.GONE);
            }else if(!vip && days == 0){
                memberRemainLabel.setText("会员资格");
                memberDaysGroup.setVisibility(View.GONE);
                expiredHintText.setVisibility(View.VISIBLE);
            }else{
                expiredHintText.setVisibility(View.GONE);
                memberDaysGroup.setVisibility(View.VISIBLE);

                memberRemainLabel.setText("会员过期");
                memberDaysValue.setText(String.valueOf(Math.abs(days)));
            }

            // The avatar size dimension differs between the two UIs, and only the new UI refreshes
            // the WeChat binding after login.
            if(AppConfig.newLoginUi) {
                ImageLoader.displayImage(this, memberAvatar, avatarPath, R.drawable.car_ic_person, ResourceUtils.getDimension(2131099985), ImageLoader.ScaleType.DEFAULT);
                getPresenter().loadBindInfo();
            }else{
                ImageLoader.displayImage(this,memberAvatar, avatarPath, R.drawable.car_ic_person, ResourceUtils.getDimension(2131099962), ImageLoader.ScaleType.DEFAULT);
            }

            // The label only exists in the new UI, where initViews found it.
            if(wechatPanelLabel != null) {
                wechatPanelLabel.setVisibility(View.INVISIBLE);
            }

        } else {
            renewContainer.setBackgroundResource(0);
            loginFormContainer.setVisibility(View.VISIBLE);
            qrLoginContainer.setVisibility(View.VISIBLE);
            memberInfoPanel.setVisibility(View.GONE);

            restorePhoneInput();
            resetSendCodeButton();
            getPresenter().refreshQrCode(currentTab == TAB_SMS);
        }
    }

    /**
     * A tab of -1 becomes TAB_QR. The keyboard is hidden on every call, but the panels are only
     * redrawn when the tab changes or force is true. The QR tab stops the presenter's login check,
     * while the other tab starts it. The active tab is highlighted with a background chosen by
     * night or normal mode, and in night mode AppConfig.defaultTabStyle picks between two
     * drawables.
     */
    private void switchTab(int tab, boolean force) {
        if (tab == -1) {
            tab = TAB_QR;
        }

        hideSoftInput();

        if (tab == currentTab && !force) {
            return;
        }

        currentTab = tab;
        if (tab == TAB_QR) {
            getPresenter().stopLoginCheck();
            qrPanel.setVisibility(View.VISIBLE);
            smsPanel.setVisibility(View.INVISIBLE);

            qrTabButton.setTextColor(getResources().getColor(R.color.car_color_white));
            smsTabButton.setTextColor(getResources().getColor(2131034360));
            smsTabButton.setBackgroundResource(0);
            if(CarModeModule.getInstance().isNormalMode()) {
                qrTabButton.setBackgroundResource(2131165398);
            }else if(CarModeModule.getInstance().isNightMode()){
                qrTabButton.setBackgroundResource(AppConfig.defaultTabStyle ? R.drawable.car_bg_login_tab_left : R.drawable.car_bg_login_tab_left_night);
            }

        } else {
            getPresenter().startLoginCheck();
            smsTabButton.setTextColor(getResources().getColor(R.color.car_color_white));
            qrTabButton.setTextColor(getResources().getColor(2131034360));
            qrPanel.setVisibility(View.INVISIBLE);
            smsPanel.setVisibility(View.VISIBLE);

            qrTabButton.setBackgroundResource(0);

            if(CarModeModule.getInstance().isNormalMode()) {
                smsTabButton.setBackgroundResource(2131165398);
            }else if(CarModeModule.getInstance().isNightMode()){
                smsTabButton.setBackgroundResource(AppConfig.defaultTabStyle ? R.drawable.car_bg_login_tab_left : R.drawable.car_bg_login_tab_left_night);
            }
        }
    }

    @Override
    public void showWechatBinding(boolean bound, boolean isCanUnbind, String nickname, String qrPath) {
        wechatPanelLabel.setVisibility(bound ? View.INVISIBLE : View.VISIBLE);

        if(bound){
            wechatStatusText.setText(nickname);

            Bitmap bitmap = BitmapFactory.decodeFile(qrPath);
            Log.e("LoginFragment", "decodeFile: " + bitmap);
            if(bitmap != null) {
                wechatQrImage.setImageBitmap(bitmap);
            }else{
                wechatQrImage.setImageResource(R.drawable.car_ic_wechat_default);
            }

            wechatBindIcon.setVisibility(View.VISIBLE);

            wechatUnbindIcon.setVisibility(isCanUnbind?View.VISIBLE:View.INVISIBLE);
        }else{
            wechatStatusText.setText("未绑定");
            wechatQrImage.setImageResource(R.drawable.car_ic_wechat_default);
            wechatBindIcon.setVisibility(View.INVISIBLE);
            wechatUnbindIcon.setVisibility(View.INVISIBLE);
        }
    }

}
