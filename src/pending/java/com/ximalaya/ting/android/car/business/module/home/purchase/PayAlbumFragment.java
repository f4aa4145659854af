/*
 * Shows the purchase screen for a whole album or for selected tracks. It shows the price, and the
 * user pays either by scanning a QR code on the third-party tab or with Xidian balance. The
 * factory methods store the album id and a pay type in the arguments (1 for an album, 2 for
 * tracks, plus the track ids and description). The presenter then drives the screen through the
 * View2 callbacks. Each callback calls applyState, which turns the PayState enum into group
 * visibility and remembers it so a rotation can restore it. After a successful payment a
 * three-second countdown dialog runs and finishes the fragment.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.business.module.TabItem;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PayAlbumContract;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PayAlbumPresenterImpl;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle2;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter2;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarTabLayoutM;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.dialog.FullScreenDialog;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.opensdk.login.model.BitmapResponse;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Serves as the presenter's View2 and as the click listener for every tappable control in the
 * layout; clicks and tab selections are forwarded to the presenter rather than handled here,
 * except the purchase-note and enlarged QR dialogs.
 */
public class PayAlbumFragment extends CommonCarFragment<PayAlbumContract.Presenter> implements
        View.OnClickListener, PayAlbumContract.View2 {

    /**
     * bundle key- 支付类型
     */
    private static final String BUNDLE_KEY_PAY_TYPE = "bundle_key_pay_type";

    /**
     * bundle key- 购买专辑
     */
    private static final String BUNDLE_KEY_ALBUM_ID = "bundle_key_album_id";

    /**
     * bundle key- 购买音轨
     */
    private static final String BUNDLE_KEY_TRACK_IDS = "bundle_key_track_ids";


    /**
     * bundle key- track付费说明
     */
    private static final String BUNDLE_KEY_PAY_DESCRPTION = "bundle_key_pay_descrption";

    private final int albumPayType = 1;

    private final int defaultPayType = 0;

    enum PayState {
        /**
         * 显示价格及支付按钮
         */
        SHOW_PRICE_PAY,
        /**
         * 显示二维码
         */
        SHOW_QR_CODE,
        /**
         * 显示支付成功
         */
        SHOW_PAY_SUCCESS
    }

    /**
     * Stays null until the first applyState call; applyState(null) hides the QR, Xidian and
     * success groups, which is what a rotation before any data arrives falls back to.
     */
    private PayState currentState;

    /**
     * tab标签
     */
    private List<TabItem> tabItems = Arrays.asList(
            new TabItem() {
                // List order matters: bindListeners maps index 0 to switchToThirdPartyPay and
                // index 1 to switchToXidianPay, so reordering these entries requires changing that
                // callback too.
                @Override
                public CharSequence getTitle() {
                    return "第三方支付";
                }

                @Override
                public Fragment newFragment(Bundle bundle) {
                    // Neither tab creates a fragment; the list only supplies titles to the
                    // indicator, and the visible content changes through presenter calls made from
                    // the select callback.
                    return null;
                }
            },
            new TabItem() {
                @Override
                public CharSequence getTitle() {
                    return "喜点支付";
                }

                @Override
                public Fragment newFragment(Bundle bundle) {
                    return null;
                }
            }
    );

    /**
     * 内容容器
     */
    private ConstraintLayout contentContainer;
    /**
     * 专辑名称
     */
    private TextView albumNameText;
    /**
     * 集数
     */
    private TextView seriesText;

    /**
     * 价格标题
     */
    private TextView priceTitleText;

    /**
     * 横屏/竖屏约束集
     */
    private ConstraintSet horizontalConstraints =
            new ConstraintSet();
    /**
     * Filled from the vertical container layout in applyConstraintSets and applied to
     * contentContainer when the device turns to portrait.
     */
    private ConstraintSet verticalConstraints =
            new ConstraintSet();

    /**
     * 优惠布局背景
     */
    private View couponBackground;

    /**
     * 优惠布局箭头
     */
    private View couponArrow;

    /**
     * 优惠信息
     */
    private TextView couponText;

    /**
     * 购买须知背景
     */
    private View purchaseNoteBackground;

    /**
     * tab 指示器
     */
    private CarTabRecyclerView tabIndicator;

    /**
     * 二维码容器
     */
    private Group qrCodeGroup;

    /**
     * 二维码图像
     */
    private ImageView qrCodeImage;

    /**
     * 二维码说明文字（需要支付的价格）
     */
    private TextView qrCodePriceText;

    /**
     * 登陆入口
     */
    private View loginContainer;

    /**
     * 喜点支付容器
     */
    private Group xidianGroup;

    /**
     * 喜点支付及余额信息
     */
    private TextView xidianPriceText;
    /**
     * Shows the balance string from showPayButton, inserted as-is after the "喜点余额" label.
     */
    private TextView xidianBalanceText;

    /**
     * 喜点支付按钮
     */
    private Button xidianConfirmButton;

    /**
     * 支付成功界面
     */
    private Group successGroup;
    /**
     * 支付成功提示文字
     */
    private TextView successText;

    /**
     * 倒计时弹框
     */
    private FullScreenDialog fullScreenDialog;

    /**
     * 定时器订阅
     */
    private Disposable timerDisposable;

    /**
     * 二维码弹框
     */
    private QrCodeDialog qrCodeDialog;

    /**
     * 二维码结果
     */
    private BitmapResponse qrCodeBitmapResponse;

    /**
     * 优惠券容器
     */
    private Group couponGroup;

    /**
     * 付费说明
     */
    private String payDescription;

    /**
     * 购买须知弹框
     */
    private NormalDialogStyle2 purchaseNoteDialog;

    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different PayAlbumPresenterImpl by
        // overriding that one method.
        return newPresenter();
    }

    public static PayAlbumFragment newAlbumInstance(long albumId) {
        Bundle bundle = new Bundle();
        PayAlbumFragment payAlbumFragment = new PayAlbumFragment();
        bundle.putLong(BUNDLE_KEY_ALBUM_ID, albumId);
        // Pay type 1 marks an album purchase; no track ids or description are stored, so the
        // purchase-note tap stays inert unless the presenter calls setPayDescription.
        bundle.putInt(BUNDLE_KEY_PAY_TYPE, 1);
        payAlbumFragment.setArguments(bundle);
        return payAlbumFragment;
    }

    /**
     * 按声音购买
     *
     * @param payDescription 支付说明
     */
    public static PayAlbumFragment newTrackInstance(
            long albumId,
            String trackIds,
            String payDescription) {
        Bundle bundle = new Bundle();
        PayAlbumFragment payAlbumFragment = new PayAlbumFragment();
        bundle.putLong(BUNDLE_KEY_ALBUM_ID, albumId);
        bundle.putString(BUNDLE_KEY_TRACK_IDS, trackIds);
        bundle.putString(BUNDLE_KEY_PAY_DESCRPTION, payDescription);
        // Pay type 2 marks a per-track purchase; trackIds is kept as a single string exactly as
        // passed in.
        bundle.putInt(BUNDLE_KEY_PAY_TYPE, 2);
        payAlbumFragment.setArguments(bundle);
        return payAlbumFragment;
    }

    @Override
    public int getLayoutId() {
        // The layout is picked by orientation only at creation; later rotations are handled in
        // onConfigurationChanged by swapping constraint sets instead of re-inflating.
        return DeviceUtil.isHorizontalScreen() ? R.layout.fra_pay_album_h : R.layout.fra_pay_album_v;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        setTitle((CharSequence) getString(R.string.pay_album_buy));
        // Order matters: the constraint sets are loaded first, findViews must run before
        // bindListeners because the listeners attach to the views it finds, and findViews already
        // needs the presenter for the album id.
        applyConstraintSets();
        findViews();
        bindListeners();
    }

    /**
     * 给布局设置约束集
     */
    void applyConstraintSets() {
        // Both sets are prepared once from the container layouts so a rotation can switch
        // contentContainer between them without inflating views again.
        horizontalConstraints.a(mActivity, R.layout.fra_pay_album_container_h);
        verticalConstraints.a(mActivity, R.layout.fra_pay_album_container_v);
    }

    /**
     * 查找布局View
     */
    void findViews() {
        couponText = (TextView) findViewById(R.id.tv_coupon);
        albumNameText = (TextView) findViewById(R.id.tv_name_detail);
        priceTitleText = (TextView) findViewById(R.id.tv_price_title_detail);
        seriesText = (TextView) findViewById(R.id.tv_series_detail);
        purchaseNoteBackground = findViewById(R.id.bg_purchase_note);
        couponBackground = findViewById(R.id.bg_coupon);
        couponArrow = findViewById(R.id.v_coupon_arrow);
        tabIndicator = (CarTabRecyclerView) findViewById(R.id.indicator);
        contentContainer = (ConstraintLayout) findViewById(R.id.container);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        qrCodePriceText = (TextView) findViewById(R.id.tv_qrcode_price);
        qrCodeGroup = (Group) findViewById(R.id.group_qrcode);
        loginContainer = findViewById(R.id.container_login);
        xidianPriceText = (TextView) findViewById(R.id.tv_xidian_price);
        xidianBalanceText = (TextView) findViewById(R.id.tv_xidian_balance);
        xidianGroup = (Group) findViewById(R.id.group_xidian);
        xidianConfirmButton = (Button) findViewById(R.id.btn_xidian_confirm);
        successGroup = (Group) findViewById(R.id.group_success);
        successText = (TextView) findViewById(R.id.tv_success_2);
        couponGroup = (Group) findViewById(R.id.container_coupon);

        // 喜点确认付款按钮
        AutoTraceHelper.bindData(xidianConfirmButton, "专辑付费页面", "专辑付费页面", "albumid = " + getPresenter()
                .getAlbumId());
    }

    /**
     * 给布局中包含事件的控件绑定事件
     */
    void bindListeners() {
        // 支付按钮
        xidianConfirmButton.setOnClickListener(this);
        // 优惠券选择
        couponBackground.setOnClickListener(this);
        // 购买须知
        purchaseNoteBackground.setOnClickListener(this);

        qrCodeImage.setOnClickListener(this);

        // The indicator is fed the two TabItems above; build is called last, after the data and
        // callback are set.
        tabIndicator.setData(tabItems)
                .setOnIndexSelectCallBack(
                        new CarTabLayoutM.OnTabSelect() {
                            @Override
                            public void onIndexSelect(int index) {
                                // Indices other than 0 and 1 are ignored, and reselecting the
                                // current tab does nothing.
                                if (index == 1) {
                                    getPresenter().switchToXidianPay();
                                } else if (index == 0) {
                                    getPresenter().switchToThirdPartyPay();
                                }
                            }

                            @Override
                            public void onIndexReselect(int index) {

                            }
                        }).build();
    }

    /**
     * 生成Presenter
     *
     * @return Presenter
     */
    protected PayAlbumPresenterImpl newPresenter() {
        return new PayAlbumPresenterImpl();
    }


    @Override
    public void setPayDescription(String description) {
        this.payDescription = description;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void showPriceInfo(String name, String series, String priceTitle) {
        albumNameText.setText(name);
        seriesText.setText(series);
        priceTitleText.setText(priceTitle);
    }

    @Override
    public void showPayButton(String balance, String price, boolean canBuy) {
        // Switching to the price state hides any QR or success view before the button and balance
        // are filled in.
        applyState(PayState.SHOW_PRICE_PAY);
        // When canBuy is false the button both reads "余额不足" and is disabled, so payWithXidian
        // cannot be triggered by a tap.
        xidianConfirmButton.setText(canBuy ? "确认支付" : "余额不足");
        xidianConfirmButton.setEnabled(canBuy);

        xidianBalanceText.setText(String.format("喜点余额 %s", balance));
        xidianPriceText.setText(price);
    }

    @Override
    public void setCouponEnabled(boolean enable) {
        couponBackground.setEnabled(enable);
        // Disabling overwrites the coupon text and hides the arrow; enabling only shows the arrow
        // and leaves the text to setCouponText.
        if (!enable) {
            couponText.setText("优惠券不可选");
        }
        couponArrow.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponText(String content) {
        couponText.setText(content);
    }

    @Override
    public void onPaySuccess() {
        // startCountdown touches views and dialogs, so it is posted to the UI thread whatever
        // thread the presenter reports success from.
        mActivity.runOnUiThread(this::startCountdown);
    }

    /**
     * 支付成功后，展示倒计时
     */
    private void startCountdown() {
        // The success group replaces the price and QR views, and an enlarged QR dialog is closed
        // because the payment is already done.
        applyState(PayState.SHOW_PAY_SUCCESS);
        if (qrCodeDialog != null) {
            qrCodeDialog.close();
        }

        // interval emits 0, 1, 2 at 0 s, 1 s and 2 s; take(3) stops after the third, and map turns
        // them into 3, 2, 1 seconds remaining, then the stream completes.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(3L)
                // 计算剩余时间
                .map(aLong -> 3L - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> timerDisposable = disposable)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timerDisposable = disposable;
                        fullScreenDialog = new FullScreenDialog(mActivity);
                        // The dismiss time of 3 matches the three ticks of the timer.
                        fullScreenDialog.setDismissTime(3);
                        fullScreenDialog.setOnCancelListener(this::onCancelDialog);
                        fullScreenDialog.show();
                    }

                    private void onCancelDialog(DialogInterface dialogInterface) {
                        // Cancelling the dialog, either by the user or by onComplete, closes this
                        // page.
                        finishFragment();
                    }

                    @SuppressLint("DefaultLocale") @Override
                    public void onNext(Long aLong) {
                        // For example, the first tick shows "3秒后自动跳转至专辑详情页面".
                        successText.setText(String.format("%d秒后自动跳转至专辑详情页面", aLong.intValue()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (fullScreenDialog != null) {
                            // On error the dialog is only dismissed, not cancelled, so the cancel
                            // listener does not run and the page stays open.
                            fullScreenDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (fullScreenDialog != null) {
                            // cancel rather than dismiss is used so the cancel listener registered
                            // in onSubscribe runs and finishes the fragment.
                            fullScreenDialog.cancel();
                        }
                    }
                });
    }

    @Override
    public void showQrCode(Bitmap bitmap, String price) {
        applyState(PayState.SHOW_QR_CODE);
        qrCodeImage.setImageBitmap(bitmap);
        qrCodePriceText.setText(price);
        // The bitmap is also kept in qrCodeBitmapResponse so a tap on the small image can open it
        // enlarged later.
        qrCodeBitmapResponse = new BitmapResponse(bitmap);
        if (qrCodeDialog == null) {
            // The dialog is created lazily and reused for later codes.
            qrCodeDialog = new QrCodeDialog(mActivity);
        }
        // 仅在二维码弹框已显示时刷新其内容
        if (qrCodeDialog.isShowing()) {
            // A new code refreshes an already open enlarged dialog but never opens it on its own;
            // opening is left to the image tap.
            qrCodeDialog.show(qrCodeBitmapResponse.getBitmap());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch matches one of the views given this listener in
        // bindListeners.
        int id = v.getId();
        if (id == R.id.bg_coupon) {
            // 弹出优惠券选择
            getPresenter().showCouponDialog(v());
        } else if (id == R.id.btn_xidian_confirm) {
            // 执行付款（喜点支付）
            getPresenter().payWithXidian();
        } else if (id == R.id.bg_purchase_note) {
            // With no description (null or empty) the tap does nothing.
            if (TextUtils.isEmpty(payDescription)) {
                return;
            }

            // A fresh dialog is built on each tap; the reference is kept so K() can dismiss the
            // latest one.
            purchaseNoteDialog = new NormalDialogStyle2(mActivity)
                    .setPositiveButton("我知道了", "购买须知弹框-我知道了")
                    .setContent(payDescription, Gravity.START)
                    .setTitle("购买须知");
            purchaseNoteDialog.show();
        } else if (id == R.id.iv_qrcode) {
            // Taps before any QR code has been shown are ignored.
            if (qrCodeBitmapResponse == null) {
                return;
            }

            if (qrCodeDialog == null) {
                qrCodeDialog = new QrCodeDialog(n());
            }
            qrCodeDialog.show(qrCodeBitmapResponse.getBitmap());
        }
    }

    /**
     * 将 State 转换为 View 显示隐藏
     */
    private void applyState(PayState state) {
        // Each of the three groups is visible only in its own state; couponGroup is shown in the
        // price state but this method never hides it again.
        this.currentState = state;
        if (this.currentState != PayState.SHOW_QR_CODE) {
            qrCodeGroup.setVisibility(View.GONE);
        } else {
            // 切换支付弹框内容 为 显示二维码
            qrCodeGroup.setVisibility(View.VISIBLE);
        }

        if (this.currentState != PayState.SHOW_PRICE_PAY) {
            xidianGroup.setVisibility(View.GONE);
        } else {
            couponGroup.setVisibility(View.VISIBLE);
            xidianGroup.setVisibility(View.VISIBLE);
        }

        if (this.currentState != PayState.SHOW_PAY_SUCCESS) {
            successGroup.setVisibility(View.GONE);
        } else {
            successGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void K() {
        // Stops the countdown and closes every dialog this fragment may have opened (countdown,
        // enlarged QR, purchase note) before the superclass call.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (fullScreenDialog != null) {
            fullScreenDialog.dismiss();
        }

        if (qrCodeDialog != null) {
            qrCodeDialog.close();
        }

        if (purchaseNoteDialog != null) {
            purchaseNoteDialog.dismiss();
        }
        super.K();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // INVISIBLE rather than GONE keeps the layout space while the base class shows its loading
        // view.
        contentContainer.setVisibility(View.INVISIBLE);
        loginContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShowError() {
        super.onShowError();
        contentContainer.setVisibility(View.INVISIBLE);
        loginContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShowEmpty() {
        super.onShowEmpty();
        contentContainer.setVisibility(View.INVISIBLE);
        loginContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShowContent() {
        super.onShowContent();
        contentContainer.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShowNotLogin() {
        // onShowContent runs first so the base class leaves its loading or error view, then the
        // content is hidden with GONE and the login prompt takes its place.
        onShowContent();
        contentContainer.setVisibility(View.GONE);
        loginContainer.setVisibility(View.VISIBLE);
        ((TextView) loginContainer.findViewById(R.id.tv_title_no_content)).setText("未登陆无法购买");
        // The button text and listener are set again on each call, so repeated not-logged-in
        // reports do not need any cleanup.
        loginContainer.findViewById(R.id.bt_action_no_content).setVisibility(View.VISIBLE);
        ((TextView) loginContainer.findViewById(R.id.bt_action_no_content)).setText(
                "请先登陆");
        loginContainer.findViewById(R.id.bt_action_no_content).setOnClickListener(
                this::onLoginClick);
    }

    private void onLoginClick(View view) {
        FragmentUtils.toLoginPage(v());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isHorizontal = DeviceUtil.isHorizontalScreen();
        // Both visibilities are saved before the constraint set is applied and restored
        // afterwards, so a rotation keeps the current loading or login state and the coupon arrow
        // state.
        int contentVisibility = contentContainer.getVisibility();
        int couponArrowVisibility = couponArrow.getVisibility();
        if (isHorizontal) {
            horizontalConstraints.b(contentContainer);
        } else {
            verticalConstraints.b(contentContainer);
        }
        contentContainer.setVisibility(contentVisibility);
        couponArrow.setVisibility(couponArrowVisibility);

        // Reapplying the remembered state restores which of the QR, Xidian and success groups is
        // visible after the new constraints are set.
        applyState(currentState);
    }

    @Override
    public String getTitle() {
        // Returns the fixed page name "专辑付费页"; the "pay_album_buy" string resource set in
        // onFragmentCreated is separate from this value.
        return "专辑付费页";
    }

    @Override
    public void onPageHidden() {
    }
}
