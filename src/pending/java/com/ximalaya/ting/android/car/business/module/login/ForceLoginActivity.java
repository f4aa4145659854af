/*
 * Shows a forced login screen that offers two ways in: a QR code to scan, or a phone number plus
 * SMS code. The activity builds its views, attaches a LoginPresenterImpl and routes every click
 * through onClick to that presenter. The presenter reports back through the LoginView callbacks
 * below, which update the code button, the QR image and the loading dialog. A successful login
 * forwards the launch intent to MainActivity and finishes this screen. On layout changes it swaps
 * between two ConstraintSets that match the half-screen and full-screen layouts.
 */
package com.ximalaya.ting.android.car.business.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.core.ui.dialog.ProgressDialog;
import com.ximalaya.ting.android.car.common.core.ui.loader.KidRecommendLoader;
import com.ximalaya.ting.android.car.base.CommonCarActivity;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.MainActivity;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginPresenter;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.LoginView;
import com.ximalaya.ting.android.car.business.module.home.mine.presenter.LoginPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.user.IOTUserListenLoginTime;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.dialog.ExitDialog;
import com.ximalaya.ting.android.car.view.dialog.LoadingDialog;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.opensdk.login.model.BitmapResponse;

/**
 * 强制登录页
 */
public class ForceLoginActivity extends CommonCarActivity implements LoginView, View.OnClickListener {
    /**
     * Filled in initViews from the land layout file and applied in onConfigurationChanged when the
     * device is not in half-screen mode.
     */
    private ConstraintSet constraintSetNarrow = new ConstraintSet();
    /**
     * Filled in initViews from the half-screen layout file and applied in onConfigurationChanged
     * when the device is in half-screen mode.
     */
    private ConstraintSet constraintSetWide = new ConstraintSet();
    private LoginPresenter presenter;
    protected ProgressDialog progressDialog;
    /**
     * Replaced with a new dialog on each login tap, and closed by the code-sent and login
     * callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * While true, taps on the get-code button are ignored; resetGetCodeButton clears it.
     */
    private boolean countingDown = false;

    private ConstraintLayout contentLayout;
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView getCodeButton;
    private TextView qrRefreshText;
    private ImageView qrCodeImage;
    private TextView loginButton;
    private IconTextView closeButton;
    private TextView bottomHintText;

    /**
     * Holds the last non-null QR result so a tap on the small image can enlarge it; it stays null
     * until the first successful load.
     */
    private BitmapResponse qrBitmapResponse;
    private QrCodeDialog qrCodeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the presenter is attached and before listeners are bound,
        // because the presenter may call back into the view right away.
        initViews();
        initPresenter();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        if (qrCodeDialog != null) {
            qrCodeDialog.release();
            qrCodeDialog = null;
        }
        // The view is detached before presenter.onDestroy, so teardown work cannot call back into
        // a dying activity; the flag passed is true when the activity is destroyed without
        // finishing, for example when it is recreated.
        presenter.detachView();
        presenter.onDestroy(!isFinishing());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning false removes the idle handler after one run, so each resume starts polling
        // once, after the main queue has drained.
        ThreadUtils.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                startPolling();
                return false;
            }
        });
    }

    /**
     * 重置按钮状态
     */
    private void resetGetCodeButton() {
        // Restores the clickable default label and colour that onCodeSent dims.
        getCodeButton.setText("获取验证码");
        getCodeButton.setTextColor(ResourceUtils.getColor(R.color.car_color_FFC8A4));
        getCodeButton.setClickable(true);
        countingDown = false;
    }

    private void initViews() {
        // Picks the portrait-style layout in half-screen mode and the land layout otherwise, so
        // the first frame matches the device mode before any configuration change.
        if (DeviceUtils.isHalfScreen()) {
            contentLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.car_activity_login, null);
        } else {
            contentLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.car_activity_login_land, null);
        }
        setContentView(contentLayout);
        constraintSetNarrow.a(this, R.layout.car_activity_login_land);
        constraintSetWide.a(this, R.layout.car_activity_login);
        phoneEditText = findViewById(R.id.edit_text_phone_number);
        codeEditText = findViewById(R.id.edit_text_code);
        getCodeButton = findViewById(R.id.btn_get_code);
        qrRefreshText = findViewById(R.id.tv_qr_code_refresh);
        qrCodeImage = findViewById(R.id.iv_qr_code_image);
        closeButton = findViewById(R.id.tv_close);
        loginButton = findViewById(R.id.btn_login);
        bottomHintText = findViewById(R.id.tv_bottom_hint);
    }

    private void initPresenter() {
        presenter = new LoginPresenterImpl();
        presenter.attachView(this);
        presenter.init();
    }

    private void bindClickListeners() {
        qrRefreshText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        qrCodeImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Loads the QR code without the forced flag used by the refresh link, then resumes the
     * presenter; it runs on every resume through the idle handler.
     */
    private void startPolling() {
        new KidRecommendLoader().load();
        presenter.loadQrCode(false);
        presenter.resume();
    }

    /**
     * 跳转 MainActivity
     */
    private void navigateToMain() {
        // Passes the launch intent on to MainActivity, and finishing means Back does not return to
        // this login screen.
        MainActivity.start(this, getIntent());
        finish();
    }

    @Override
    public void showProgressDialog(String launchType) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        // The argument is shown as the dialog message; the dialog is created once and reused.
        progressDialog.setMessage(launchType);
        progressDialog.show();
    }

    public static void start(Context context, Intent intent) {
        // The caller's intent is changed in place, so its extras reach this activity and later
        // MainActivity.
        intent.setClass(context, ForceLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showCodeButtonState(boolean showCountdown, String btnText) {
        // A true flag only restores the button to its default state; a false flag changes the text
        // alone and leaves colour and clickability as they were.
        if (showCountdown) {
            resetGetCodeButton();
        } else {
            getCodeButton.setText(btnText);
        }
    }

    /**
     * 验证码发送成功后的UI处理
     */
    @Override
    public void onCodeSent() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        getCodeButton.setVisibility(View.VISIBLE);
        // The button stays unclickable and dimmed until showCodeButtonState(true, ...) calls
        // resetGetCodeButton.
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(ResourceUtils.getColor(R.color.car_color_ffffff_50));
        ToastUtils.showToast("验证码发送成功");
        // The code field is cleared so a code typed for an earlier request is not sent with the
        // new one.
        codeEditText.setText("");
    }

    @Override
    public void showNormalContent() {
    }

    @Override
    public void onLoginCompleted(boolean success, String msg) {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        // On failure the message from the presenter is shown and the user stays on this screen.
        if (success) {
            navigateToMain();
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onListenLoginTimeLoaded(IOTUserListenLoginTime iotUserListenLoginTime) {
    }

    @Override
    public void onLoginStatusChanged(boolean success, boolean isVisitor, String msg, String uid) {
    }

    @Override
    public void onLoginSucceeded(boolean success, String text, long banCancollectTime, boolean flag,
                                 String reason) {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        // Navigates only when success is true and text is non-null; on failure the loading dialog
        // closes with no message.
        if (success) {
            if (text == null) {
                return;
            }
            navigateToMain();
        }
    }

    @Override
    public void showQrCode(BitmapResponse result) {
        if (result != null) {
            // A non-null result shows its bitmap and hides the refresh link; a null result shows
            // the link so the user can retry.
            qrCodeImage.setImageBitmap(result.getBitmap());
            qrRefreshText.setVisibility(View.GONE);

            // 二维码获取成功后保存二维码信息，同时判断是否显示二维码弹框
            qrBitmapResponse = result;
            if (qrCodeDialog == null) {
                qrCodeDialog = new QrCodeDialog(this);
            }
            // An enlarged dialog already on screen gets the new bitmap so it never shows an
            // outdated code; otherwise the dialog is only created, ready for the next tap.
            if (qrCodeDialog.isShowing()) {
                qrCodeDialog.show(qrBitmapResponse.getBitmap());
            }
        } else {
            qrRefreshText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageShown(String message) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean canUpdateUi() {
        // Always true, so presenter callbacks update the views at any time.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch applies the ConstraintSet loaded from the same layout file that initViews
        // inflates for that mode, then switches the background and bottom hint to match.
        if (DeviceUtils.isHalfScreen()) {
            constraintSetWide.a(contentLayout);
            contentLayout.setBackgroundResource(R.drawable.car_bg_img_half_screen);
            bottomHintText.setText(ResourceUtils.getString(R.string.car_login_bottom_hint_left));
        } else {
            constraintSetNarrow.a(contentLayout);
            contentLayout.setBackgroundResource(R.drawable.car_bg_img_full_screen);
            bottomHintText.setText(ResourceUtils.getString(R.string.car_login_bottom_hint));
        }
    }

    @Override
    public void onClick(View view) {
        // Read once before the switch because both the login and get-code cases use it.
        String phoneNumber = phoneEditText.getText().toString();

        switch (view.getId()) {
            // 重新获取二维码
            case R.id.tv_qr_code_refresh:
                // true marks a user-requested reload, unlike the false passed from startPolling.
                presenter.loadQrCode(true);
                break;

            // 显示二维码弹框
            case R.id.iv_qr_code_image:
                // Ignored until a QR code has loaded once.
                if (qrBitmapResponse == null) {
                    return;
                }
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(this);
                }
                qrCodeDialog.show(qrBitmapResponse.getBitmap());
                break;

            // 退出
            case R.id.tv_close:
                new ExitDialog(this).hideMiddleButton()
                        .show();
                break;

            // 验证码登录
            case R.id.btn_login:
                // An invalid number returns here with no further message from this activity.
                if (presenter.isPhoneNumberInvalid(phoneNumber)) {
                    return;
                }
                String code = codeEditText.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }
                presenter.login(phoneNumber, code);
                // The dialog opens after the request has been issued; callbacks close it whether
                // login succeeds or fails.
                loadingDialog = new LoadingDialog(this, "努力登录中...");
                loadingDialog.show();
                break;

            // 获取验证码
            case R.id.btn_get_code:
                // Checked before the phone validation, so taps during a countdown have no effect
                // at all.
                if (countingDown) {
                    return;
                }
                if (presenter.isPhoneNumberInvalid(phoneNumber)) {
                    return;
                }
                presenter.sendVerifyCode(phoneNumber);
                break;
            default:
                break;
        }
    }
}
