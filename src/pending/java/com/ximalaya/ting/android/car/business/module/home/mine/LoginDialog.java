/*
 * Login dialog with two tabs: phone number plus verification code, and QR-code scanning.
 * LoginPresenterImpl performs the requests and the QR polling and reports back through the
 * LoginView callbacks (onCodeSent, onCodeResult, onLoginResult, onQrCodeLoaded), which update the
 * views. tabIndex records the open tab; it decides whether QR polling runs, both when switching
 * tabs and when the dialog becomes visible or invisible. As a ManagedDialog, show(FragmentManager)
 * only registers with CacheRefreshManager, and the dialog is actually shown later through
 * showByManager. onDestroy reports a cancel to LoginStatusManager unless loginSucceeded was set,
 * so every exit other than a successful login counts as a cancel.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarDialogFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginPresenter;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginView;
import com.ximalaya.ting.android.car.business.module.home.mine.model.LoginBundle;
import com.ximalaya.ting.android.car.business.module.home.mine.presenter.LoginPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceUtil;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.core.common.login.LoginStatusManager;
import com.ximalaya.ting.android.car.core.common.pop.CacheRefreshManager;
import com.ximalaya.ting.android.car.core.common.pop.ManagedDialog;
import com.ximalaya.ting.android.car.framework.event.EventBusUtil;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.GuidePurchaseChecker;
import com.ximalaya.ting.android.car.opensdk.model.user.IOTUserListenLoginTime;
import com.ximalaya.ting.android.car.view.dialog.LoadingDialog;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.opensdk.login.model.BitmapResponse;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import aspect.LogAspect;

/**
 * 登录弹窗
 */
public class LoginDialog extends CommonCarDialogFragment<LoginPresenter> implements LoginView, View.OnClickListener, ManagedDialog {

    private static final String TAG = LoginDialog.class.getSimpleName();
    private ConstraintLayout closeLayout;
    private TextView qrTab, phoneTab;
    private EditText phoneInput;
    private EditText codeInput;
    private Group phoneLoginGroup;
    private TextView submitView;
    private TextView getCodeView;
    private TextView loginView;
    private ImageView qrImage;
    private TextView qrHintView;
    private ManagedDialog.DismissListener dismissListener;
    /**
     * Set by onCodeSent; while true, the get-code button ignores taps. resetCodeButton,
     * onLoginSuccess and dismiss clear it.
     */
    private boolean codeSent = false;
    private View qrContainer;
    /**
     * 0 phone login,1 qr code login
     */
    private int tabIndex = -1;
    private Group qrLoginGroup;
    /**
     * The last QR bitmap that loaded successfully, null until then; the QR click and the tab hint
     * both check it.
     */
    @Nullable
    private BitmapResponse qrBitmap;
    private QrCodeDialog qrCodeDialog;
    private LoadingDialog loadingDialog;
    /**
     * Replaced by handleArgs; passed to LoginStatusManager on success (notifyLogin) or on destroy
     * without success (notifyCancel).
     */
    private LoginBundle loginBundle = LoginBundle.DEFAULT;
    /**
     * Set only on a successful onLoginResult; onDestroy reads it to decide whether to report a
     * cancel.
     */
    private boolean loginSucceeded = false;

    /**
     * Stores the bundle under the key that handleArgs reads back.
     */
    public static LoginDialog newInstance(LoginBundle loginDialogBundle) {
        Bundle bundle = new Bundle();
        LoginDialog dialog = new LoginDialog();
        bundle.putParcelable("bundle_login_dialog_bundle", loginDialogBundle);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns early when the tab is already open, so repeated calls do not restart polling.
     * Because tabIndex starts at -1 and dismiss resets it to -1, the first call after creation or
     * dismissal always takes effect. The phone tab stops QR polling; the QR tab hides the keyboard
     * and starts polling.
     */
    private void switchTab(int tabIndex) {
        if (tabIndex == this.tabIndex) {
            return;
        }
        this.tabIndex = tabIndex;
        // 0 phone login,1 qr code login
        if (tabIndex == 0) {
            getPresenter().stopQrPolling();
            phoneLoginGroup.setVisibility(View.VISIBLE);
            qrLoginGroup.setVisibility(View.GONE);
            qrHintView.setVisibility(View.GONE);

            phoneTab.setTextColor(ResourceUtils.getColor(R.color.white));
            qrTab.setTextColor(ResourceUtils.getColor(R.color.white_35));
            qrTab.setBackgroundResource(0);
            // Car mode is checked before child mode, so the car drawable wins if both report on;
            // with neither on, the selected tab gets no background.
            if (CarModeModule.getInstance().isCarModeOn()) {
                phoneTab.setBackgroundResource(R.drawable.local_bg_dialog_login_tab);
            } else if (CarModeModule.getInstance().isChildModeOn()) {
                phoneTab.setBackgroundResource(AppConfig.nightMode ? R.drawable.local_child_bg_dialog_login_tab_night : R.drawable.local_child_bg_dialog_login_tab);
            }
        } else {
            hideKeyboard();
            getPresenter().startQrPolling();
            qrTab.setTextColor(ResourceUtils.getColor(R.color.white));
            phoneTab.setTextColor(ResourceUtils.getColor(R.color.white_35));
            phoneLoginGroup.setVisibility(View.GONE);
            qrLoginGroup.setVisibility(View.VISIBLE);
            phoneTab.setBackgroundResource(0);

            // The hint stays visible until a QR bitmap has arrived.
            if (qrBitmap == null) {
                qrHintView.setVisibility(View.VISIBLE);
            } else {
                qrHintView.setVisibility(View.GONE);
            }
            if (CarModeModule.getInstance().isCarModeOn()) {
                qrTab.setBackgroundResource(R.drawable.local_bg_dialog_login_tab);
            } else if (CarModeModule.getInstance().isChildModeOn()) {
                qrTab.setBackgroundResource(AppConfig.nightMode ? R.drawable.local_child_bg_dialog_login_tab_night : R.drawable.local_child_bg_dialog_login_tab);
            }

        }
    }

    /**
     * Restores the get-code button to its clickable green state and clears codeSent, so another
     * code can be requested.
     */
    private void resetCodeButton() {
        getCodeView.setText("获取验证码");
        getCodeView.setTextColor(ResourceUtils.getColor(R.color.text_green));
        getCodeView.setClickable(true);
        codeSent = false;
    }

    private void updateQrSize() {
        // Null when called before bindViews, for example by a configuration change that comes
        // early.
        if (qrContainer != null) {
            ViewGroup.LayoutParams params = qrContainer.getLayoutParams();
            // Portrait only narrows the container width; both orientations use the same height.
            if (DeviceUtils.isPortrait()) {
                params.width = ResourceUtils.getDimension(R.dimen.qr_container_width_vertical);
                params.height = ResourceUtils.getDimension(R.dimen.qr_container_height);
            } else {
                params.width = ResourceUtils.getDimension(R.dimen.qr_container_width);
                params.height = ResourceUtils.getDimension(R.dimen.qr_container_height);
            }
            qrContainer.setLayoutParams(params);
        }
    }

    /**
     * Static, so any code can close a live LoginDialog: every registered instance receives the
     * event in onEvent and dismisses itself.
     */
    public static void notifyLoginClose() {
        EventBusUtil.post(new CloseLoginEvent());
    }

    /**
     * Private marker type, so no other class can post or subscribe to it.
     */
    private static class CloseLoginEvent {

    }

    /**
     * Polling stops first so that no further QR callbacks arrive. The enlarged QR is closed and
     * the dialog dismissed before LoginStatusManager is told about the login with loginBundle.
     */
    private void onLoginSuccess() {
        getPresenter().stopQrPolling();
        if (qrCodeDialog != null) {
            qrCodeDialog.close();
        }
        codeSent = false;
        hideSoftInput();
        ToastUtils.show("登录成功");
        dismiss();
        Log.i(TAG, "LoginDialog/finish: login success");
        LoginStatusManager.notifyLogin(loginBundle);
    }

    private void hideKeyboard() {
        // Assumes the fragment is attached, because getContext is used without a null check.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void handleArgs(Bundle args) {
        // Falls back to DEFAULT when the key is absent, as with newEmptyInstance.
        loginBundle = args.getParcelable("bundle_login_dialog_bundle");
        if (loginBundle == null) {
            loginBundle = LoginBundle.DEFAULT;
        }

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Views must be bound before listeners are set on them.
        bindViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        qrTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        loginView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        qrImage.setOnClickListener(this);
        refreshQrView.setOnClickListener(this);
    }

    private void bindViews() {
        TextView loginTitleView = findViewById(R.id.tv_login_title);
        qrContainer = findViewById(R.id.fl_qr_container);
        closeLayout = findViewById(R.id.cl_close);
        findViewById(R.id.iv_close);
        phoneTab = findViewById(R.id.tv_phone_login_tab);
        qrTab = findViewById(R.id.tv_qr_tab);

        phoneInput = findViewById(R.id.et_phone);
        findViewById(R.id.iv_action_phone_edit);
        codeInput = findViewById(R.id.et_code);
        findViewById(R.id.iv_action_code_edit);
        getCodeView = findViewById(R.id.tv_get_code);
        findViewById(R.id.iv_get_code);
        submitView = findViewById(R.id.tv_login_phone);
        loginView = findViewById(R.id.tv_login_qr);

        phoneLoginGroup = findViewById(R.id.group_phone_login);
        qrImage = findViewById(R.id.iv_qr_code);
        TextView refreshActionView = findViewById(R.id.iv_action_refresh);
        qrHintView = findViewById(R.id.tv_qr_hint);
        refreshQrView = findViewById(R.id.tv_action_qr_refresh);
        qrLoginGroup = findViewById(R.id.group_qr_login);

        // Opens on the QR tab; since tabIndex is still -1 here, this call always applies and
        // starts QR polling right away.
        switchTab(1);

        // Prefills the phone field from the saved preference and clears the code field.
        fillSavedPhone();
        // Unlike switchTab, child mode is checked before car mode here.
        if (CarModeModule.getInstance().isChildModeOn()) {
            loginView.setBackgroundResource(R.drawable.local_child_bg_dialog_login_btn);
            refreshQrView.setBackgroundResource(R.drawable.local_child_bg_dialog_login_btn);
        } else if (CarModeModule.getInstance().isCarModeOn()) {
            loginView.setBackgroundResource(R.drawable.local_bg_dialog_login_btn);
            refreshQrView.setBackgroundResource(R.drawable.local_bg_dialog_login_btn);
        }
        updateQrSize();

        if (GuidePurchaseChecker.isGuidePurchase()) {
            Log.d("GuidePurchaseUtil", "引导购买-自动选择二维码登录");
            switchTab(1);
        }
    }

    /**
     * Arguments carry no LoginBundle, so handleArgs falls back to LoginBundle.DEFAULT.
     */
    public static LoginDialog newEmptyInstance() {
        Bundle bundle = new Bundle();
        LoginDialog dialog = new LoginDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void fillSavedPhone() {
        // Reads the phone number stored under "PHONE_NUM".
        String phone = PreferenceUtil.getString("PHONE_NUM");

        phoneInput.setText(phone);
        codeInput.setText("");
    }


    /**
     * After the normal dismissal, notifies the manager's listener. It resets codeSent and tabIndex
     * so a later show starts fresh and switchTab(1) takes effect again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        codeSent = false;
        tabIndex = -1;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener == null) {
            return;
        }
        dismissListener.dismiss();
    }

    @Override
    public void updateSubmitText(boolean submitEnable, boolean requestingCode, String phone, String code) {
        // Only submitEnable affects the text; the other arguments are accepted but not shown.
        submitView.setText(submitEnable ? R.string.login : R.string.login_inactive);
    }


    /**
     * On failure the message replaces the button text itself, and codeSent keeps its value.
     */
    @Override
    public void onCodeResult(boolean success, String message) {
        if (success) {
            resetCodeButton();
        } else {
            getCodeView.setText(message);
        }
    }

    @Override
    public void onCodeSent() {
        // Skips UI work when the callback arrives after the view is no longer usable.
        if (!canUpdateUi()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        // Keeps the button visible but greyed and unclickable, and blocks further get-code taps
        // until reset.
        codeSent = true;
        getCodeView.setVisibility(View.VISIBLE);
        getCodeView.setClickable(false);
        getCodeView.setTextColor(ResourceUtils.getColor(R.color.text_gray));
        ToastUtils.show("验证码发送成功");
        codeInput.setText("");
    }

    @Override
    public void onLoginResult(boolean success, String message) {
        // Closes the loading dialog that the login click opened, whether or not the login
        // succeeded.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        if (success) {
            loginSucceeded = true;
            onLoginSuccess();
        } else {
            ToastUtils.show(message);
        }
    }


    @Override
    public void setCanNotCancel() {

    }

    /**
     * Builds an AspectJ join point for this click and passes it to the tracing agent, then runs
     * the click inside LogAspect's around advice. The per-view handling lives in handleClick.
     */
    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(jp);
        LogAspect aspect = LogAspect.aspectOf();
        ProceedingJoinPoint pjp = new LoginDialogClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648);
        aspect.arroundClick(pjp);
    }

    /**
     * The phone text is read once, before dispatch, and shared by the get-code and login branches.
     * Each branch first records a trace event.
     */
    static final void handleClick(LoginDialog dialog, View v, JoinPoint jp) {
        String phone = dialog.phoneInput.getText().toString();
        switch (v.getId()) {
            case R.id.cl_close:
                dialog.dismiss();
                break;
            case R.id.iv_qr_code:
                TraceUtil.trace(19747, "dialogClick");
                // There is nothing to enlarge until a QR bitmap has loaded.
                if (dialog.qrBitmap == null) {
                    return;
                }
                if (dialog.qrCodeDialog == null) {
                    dialog.qrCodeDialog = new QrCodeDialog(dialog._mActivity);
                }
                dialog.qrCodeDialog.show(dialog.qrBitmap.getBitmap());
                break;
            case R.id.tv_get_code:
                TraceUtil.trace(19750, "dialogClick");
                // Ignores taps while a previously requested code is still active.
                if (dialog.codeSent) {
                    return;
                }
                if (dialog.getPresenter().isPhoneInvalid(phone)) {
                    return;
                }
                dialog.getPresenter().requestCode(phone);
                break;
            case R.id.tv_phone_login_tab:
                TraceUtil.trace(19745, "dialogClick");
                dialog.switchTab(0);
                break;
            case R.id.tv_login_qr: {
                TraceUtil.trace(19751, "dialogClick");
                // The tv_login_qr button performs the phone-plus-code login: it needs a valid
                // phone and a non-empty code before calling loginByCode.
                if (dialog.getPresenter().isPhoneInvalid(phone)) {
                    return;
                }
                String code = dialog.codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                dialog.getPresenter().loginByCode(phone, code);
                // The loading dialog is kept in a field so onLoginResult and onDestroy can close
                // it.
                dialog.loadingDialog = new LoadingDialog(dialog.getCActivity(), "努力登录中...");
                dialog.loadingDialog.show();
                break;
            }
            case R.id.tv_action_qr_refresh:
                TraceUtil.trace(19746, "dialogClick");
                // Asks the presenter for a new QR code, passing true.
                dialog.getPresenter().refreshQrCode(true);
                break;
            case R.id.tv_qr_tab:
                TraceUtil.trace(20089, "dialogClick");
                dialog.switchTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the portrait or landscape container size after a rotation.
        updateQrSize();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the CloseLoginEvent subscription lasts only as
        // long as the fragment.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // Releases the enlarged QR dialog and closes any loading dialog so neither outlives the
        // fragment.
        if (qrCodeDialog != null) {
            qrCodeDialog.release();
            qrCodeDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
        if (!loginSucceeded) {
            LoginStatusManager.notifyCancel(loginBundle);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseLoginEvent event) {
        dismiss();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onQrCodeLoaded(BitmapResponse bitmap) {
        // On failure the hint shows "not exist" text and the earlier qrBitmap, if any, is kept.
        if (bitmap == null || bitmap.getBitmap() == null) {
            qrHintView.setText(R.string.qr_not_exist);
            qrHintView.setVisibility(View.VISIBLE);
        } else {
            qrImage.setImageBitmap(bitmap.getBitmap());
            qrHintView.setVisibility(View.GONE);
            qrBitmap = bitmap;
            if (qrCodeDialog == null) {
                qrCodeDialog = new QrCodeDialog(_mActivity);
            }
            // If the enlarged dialog is already open, it is refreshed with the new code so it does
            // not show the old one.
            if (qrCodeDialog.isShowing()) {
                qrCodeDialog.show(qrBitmap.getBitmap());
            }
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Polling runs only while the dialog is visible.
        getPresenter().stopQrPolling();
        hideSoftInput();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Resumes polling only when the QR tab is open.
        if (tabIndex == 1) {
            getPresenter().startQrPolling();
        }
    }

    @Override
    public void onUserListenLoginTime(IOTUserListenLoginTime event) {

    }

    @Override
    public void onUserLoginState(boolean isLogin, String nickName, long userId, boolean isOpenSubsrcibe, String avatar) {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.ft_login_dialog;
    }

    @Override
    public String returnLogicPageTitle() {
        return "登录弹窗";
    }

    /**
     * Static description of onClick used to build each click's join point; it is filled once in
     * the static initializer below.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        joinPoint();
    }

    private static void joinPoint() {

        Factory factory = new Factory("LoginDialog.java", LoginDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog", "android.view.View", "v", "", "void"), 320);
    }


    public void show(@NonNull FragmentManager manager) {
        // Does not display anything: it keeps the manager for showByManager and queues this dialog
        // with CacheRefreshManager.
        fragmentManager = manager;
        register();
    }

    FragmentManager fragmentManager;

    public ManagedDialog register() {
        CacheRefreshManager.getInstance().add(this);
        return this;
    }

    @Override
    public ManagedDialog setOnDismissListener(ManagedDialog.DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public void showByManager() {
        // A no-op unless show(FragmentManager) has stored a manager first.
        if (fragmentManager == null) {
            return;
        }
        show(fragmentManager, null);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getPopId() {
        return 2;
    }

    @Override
    public boolean isUnique() {
        return true;
    }

    @Override
    public int compareTo(ManagedDialog o) {
        // Equal to comparing this priority with the other's, so lower values sort first. For
        // example, this at 0 and o at 5 gives compare(5, 0) = 1, times -1 = -1, so this comes
        // before o.
        return Integer.compare(o.getPriority(), getPriority()) * -1;
    }

    /**
     * Bound in bindViews together with the other views.
     */
    private TextView refreshQrView;
}
