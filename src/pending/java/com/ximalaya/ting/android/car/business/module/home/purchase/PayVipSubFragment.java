/*
 * Runs a VIP purchase screen with two tabs, continuous monthly (mSelectMonth 0) and continuous
 * yearly (1). It shows a horizontal product list, a coupon grid that takes the product list's
 * place, a QR code and a pay button. User actions go to the presenter through loadProducts,
 * requestOrder, loadCoupons, selectCoupon, payVip and terminateAutoRenew. The view callbacks
 * setProducts, showOrder, showQrCode, showCouponInfo and showCouponList update fields and switch
 * the visibility groups. Once mPaySuccess is set, product selection, tab switching and every click
 * handled in onClick are ignored.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.ChooseAlbumCouponAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PayVipCardSubAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PayVipPresenter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PayVipView;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PayVipPresenterImpl;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialog;
import com.ximalaya.ting.android.car.carbusiness.helper.AvatarUrlHelper;
import com.ximalaya.ting.android.car.carbusiness.module.pay.VipPayService;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.statistics.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.pay.IOTOrderContext;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTProduct;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 购买VIP
 */

public class PayVipSubFragment extends CommonCarFragment<PayVipPresenter> implements PayVipView, View.OnClickListener {

    /**
     * Shares its screen slot with mCouponRv: opening the coupon list hides this list, and closing
     * it shows this list again.
     */
    private RecyclerView mProductsRv;
    /**
     * Kept across re-initialisation because initView creates it only when null, so the product
     * list and its selection survive a configuration change.
     */
    private PayVipCardSubAdapter mPayVipCardAdapter;
    private TextView mIconTextView;
    private TextView mTvStatus;

    private RecyclerView mCouponRv;

    private CarImageView mQrCodeView;
    /**
     * Holds the result of AvatarUrlHelper.isBalanceEnough for the current order, set in
     * refreshPayButton, and gates the tv_pay click in onClick.
     */
    private boolean mAgreeProtocal = false;

    /**
     * Latest order from showOrder; showCouponInfo writes the discounted pay amount into it before
     * re-evaluating the pay button.
     */
    private IOTOrderContext mOrderContext;
    private TextView mTvCouponIndate;
    private IconTextView mIvArrow;
    private View mCouponRoot;
    private TextView mTvTips;
    private TextView mTvPayAmount;
    private View mAgreeRoot;
    private IconTextView mIvAgreeCheck;
    private Group mGroupPayDetail;
    private Group mGroupPayStatus;
    private Group mGroupPayDetailMonth;
    private Group mGroupPayDetailYear;
    private Group mGroupRenew;
    private Group mGroupAutoRenew;
    private ImageView mIvMonth;
    private ImageView mIvYear;
    private TextView mTvMonth;
    private TextView mTvYear;
    private TextView mTvDiscountTip;
    /**
     * When true, the delayed task after a successful payment opens the main tab before notifying
     * PayAlbumDialog.
     */
    private boolean mFromActivity = false;

    @Override
    public void handleArgs(Bundle args) {
        super.handleArgs(args);
        // Reads the flag written by newInstance; it defaults to false when the key is absent.
        mFromActivity = args.getBoolean("bundle_key_huodong", false);
    }

    /**
     * Stores the flag in the arguments so handleArgs can read it back when the fragment is
     * recreated.
     */
    public static PayVipSubFragment newInstance(boolean fromActivity) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_key_huodong", fromActivity);
        PayVipSubFragment fragment = new PayVipSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NormalDialog mNoticeDialog;

    private int mSelectMonth = 0; // 0 连续包月 1 连续包年
    private TextView mTvVipDesc;
    /**
     * Set by the agreement row toggle and forced false by setAutoRenewVisible(false); only
     * together with tab 0 does it ask loadProducts for auto-renew products.
     */
    private boolean mAutoRenew = true;

    private TextView vipPlanText;

    private IconTextView payResultIcon;
    private TextView coupon;
    private TextView payPrice;

    @Override
    public int getContainerLayoutId() {
        // Chosen on each call, so landscape and portrait use separate layouts; initWhenRotate
        // returning true goes with this.
        return DeviceUtils.isLandscape() ? R.layout.fragment_pay_vip_sub_landscape : R.layout.fragment_pay_vip_sub;
    }

    private QrCodeDialog mQrCodeDialog;
    /**
     * Set only in onPaySuccess for an auto-renew purchase, and never cleared in this class, so the
     * screen stays frozen afterwards.
     */
    private boolean mPaySuccess = false;
    /**
     * Resolved once when the fragment is constructed; onPaySuccess uses it to report the VIP
     * purchase.
     */
    private VipPayService mPayModule = ServiceLocator.getService(VipPayService.class);

    /**
     * Held weakly, so the bitmap can be collected; the QR click handler checks get() before
     * showing the enlarged dialog.
     */
    private WeakReference<Bitmap> mQrCodeBitmapRef;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        setPageTitle("购买VIP");
        initView();
        initListener();

        // The description starts visible; hideVipHint and showVipHint toggle it afterwards.
        mTvVipDesc.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mPayVipCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            // After a successful payment, taps on products are ignored.
            if (mPaySuccess) return;
            // The highlight moves before the item lookup, so a tap that yields a null item still
            // changes the selection but requests no order.
            mPayVipCardAdapter.setSelectedPosition(position);
            IOTProduct productDetail = mPayVipCardAdapter.getItem(position);
            if (productDetail == null) {
                return;
            }
            selectPayItem(productDetail);
        });
        // Replays the current tab, which triggers the product load; after a rotation it uses the
        // kept mSelectMonth, so the same tab reloads.
        switchTab(mSelectMonth);
    }

    private void resetViews() {

    }


    /**
     * Binds every view and registers this fragment as their click listener; onConfigurationChanged
     * calls it again because each orientation has its own layout.
     */
    private void initView() {
        mQrCodeView = findViewById(R.id.iv_qr_code);
        mGroupPayDetail = findViewById(R.id.group_pay_detail);
        vipPlanText = findViewById(R.id.vip_plan_text);
        payResultIcon = findViewById(R.id.iv_pay_result);
        mTvStatus = findViewById(R.id.tv_status);
        // These views are only looked up locally and are not kept.
        TextView mTvStatusTips = findViewById(R.id.tv_status_tips);
        mProductsRv = findViewById(R.id.rv_products);
        mCouponRv = findViewById(R.id.coupon_rv);
        TextView mTvCouponInfo = findViewById(R.id.tv_coupon_info);
        mTvCouponIndate = findViewById(R.id.tv_coupon_indate);
        mTvTips = findViewById(R.id.tv_tips);
        mCouponRoot = findViewById(R.id.ll_coupon);
        coupon = findViewById(R.id.iv_coupon_tips);
        mGroupPayDetailMonth = findViewById(R.id.group_pay_detail_month);
        mGroupPayStatus = findViewById(R.id.group_status);
        mGroupPayDetailYear = findViewById(R.id.group_pay_detail_year);
        TextView mTvSuccess = findViewById(R.id.tv_success);
        mTvPayAmount = findViewById(R.id.tv_amount);
        mIconTextView = findViewById(R.id.tv_pay);
        payPrice = findViewById(R.id.tv_monthly_pay);
        mIvArrow = findViewById(R.id.iconIvArrow);
        mAgreeRoot = findViewById(R.id.ll_agreement);
        mIvAgreeCheck = findViewById(R.id.tv_checkbox);
        mGroupAutoRenew = findViewById(R.id.group_auto_renew);
        mGroupRenew = findViewById(R.id.group_vip_renew);
        mIvMonth = findViewById(R.id.iv_card_month_sub);
        mIvYear = findViewById(R.id.iv_card_year_sub);
        mTvMonth = findViewById(R.id.tv_month_sub);
        mTvYear = findViewById(R.id.tv_year_sub);
        mTvDiscountTip = findViewById(R.id.tv_discount_tip);
        mTvVipDesc = findViewById(R.id.tv_vip_desc);
        // Sets the checkbox icon to match mAutoRenew before any toggle happens.
        refreshAgreementText();
        mQrCodeView.radius(ResourceUtils.getDimension(R.dimen.radius_interval_12));
        mAgreeRoot.setOnClickListener(this);
        mTvStatus.setOnClickListener(this);
        mQrCodeView.setOnClickListener(this);
        mTvTips.setOnClickListener(this);
        mCouponRoot.setOnClickListener(this);
        mIconTextView.setOnClickListener(this);
        mIvMonth.setOnClickListener(this);
        mIvYear.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvYear.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);

        mProductsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        if(mPayVipCardAdapter == null) {
            mPayVipCardAdapter = new PayVipCardSubAdapter(null);
        }
        mProductsRv.setAdapter(mPayVipCardAdapter);
        // Coupons are laid out in two rows that scroll horizontally.
        mCouponRv.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
    }

    private void refreshAgreementText() {
        // The checked icon means auto-renew is on; the other icon means it is off.
        mIvAgreeCheck.setText(mAutoRenew ? R.string.car_iconf_selected1 : R.string.car_binding_protocol);
    }

    private void switchTab(int month) {
        // Tabs stay fixed after a successful payment.
        if (mPaySuccess) return;
        mSelectMonth = month;
        if (month == 0) {
            mGroupPayStatus.setVisibility(View.INVISIBLE);
            mGroupPayDetailMonth.setVisibility(View.VISIBLE);
            mGroupPayDetailYear.setVisibility(View.INVISIBLE);
            // Whether the auto-renew row appears on the monthly tab comes from the presenter.
            mGroupAutoRenew.setVisibility(getPresenter().isAutoRenewEnabled() ? View.VISIBLE : View.INVISIBLE);

            // Landscape marks the selected tab with a rounded drawable, and portrait marks it with
            // background colors.
            if (DeviceUtils.isLandscape()) {
                mIvMonth.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_white_round_14));
                mIvYear.setImageDrawable(null);
            } else {
                mIvMonth.setBackgroundColor(ResourceUtils.getColor(R.color.bg_selected));
                mIvYear.setBackgroundColor(ResourceUtils.getColor(R.color.use_vip_tab_text_color));
            }
            mTvMonth.setTextColor(ResourceUtils.getColor(R.color.common_text_color_white));
            mTvYear.setTextColor(ResourceUtils.getColor(R.color.text_gray_9));
        } else {
            // The yearly tab hides the QR code and the pay detail group; they come back only
            // through later callbacks.
            mGroupPayDetail.setVisibility(View.GONE);
            mGroupPayDetailMonth.setVisibility(View.INVISIBLE);
            mQrCodeView.setVisibility(View.INVISIBLE);
            mGroupPayDetailYear.setVisibility(View.VISIBLE);
            mGroupAutoRenew.setVisibility(View.INVISIBLE);
            if (DeviceUtils.isLandscape()) {
                mIvMonth.setImageDrawable(null);
                mIvYear.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_white_round_14));
            } else {
                mIvMonth.setBackgroundColor(ResourceUtils.getColor(R.color.use_vip_tab_text_color));
                mIvYear.setBackgroundColor(ResourceUtils.getColor(R.color.bg_selected));
            }
            mTvMonth.setTextColor(ResourceUtils.getColor(R.color.text_gray_9));
            mTvYear.setTextColor(ResourceUtils.getColor(R.color.common_text_color_white));
        }
        // The flags depend on the tab and on mAutoRenew. On tab 0 with auto-renew on they are
        // (true, false), on tab 0 with auto-renew off they are (false, false), and on tab 1 they
        // are (false, true).
        getPresenter().loadProducts(mSelectMonth == 0 && mAutoRenew, mSelectMonth == 1);
    }

    public void showVipHint() {
        mTvVipDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAutoRenewVisible(boolean isVisible) {
        if(isVisible) {
            mGroupAutoRenew.setVisibility(View.VISIBLE);
        }else {
            // Hiding the auto-renew row also turns auto-renew off, so later monthly loads in
            // switchTab stop asking for auto-renew products.
            mAutoRenew = false;
            mGroupAutoRenew.setVisibility(View.INVISIBLE);
        }
        refreshAgreementText();
    }

    private void refreshPayButton() {
        // Without an order there is no amount to check, so the button keeps its current look.
        if(mOrderContext == null) return;
        // An enough balance gives a white, clickable "一键购买" button; otherwise the button reads
        // "余额不足" and is not clickable.
        mAgreeProtocal = AvatarUrlHelper.isBalanceEnough(mOrderContext);
        mIconTextView.setTextColor(mAgreeProtocal ? ResourceUtils.getColor(R.color.common_text_color_white) : ResourceUtils.getColor(R.color.text_payvip_nomoney));
        mIconTextView.setBackgroundResource(mAgreeProtocal ? R.drawable.bg_card_pay_vip_year_selected : R.drawable.bg_card_pay_vip_and_album);
        mIconTextView.setText(mAgreeProtocal ? "一键购买" : "余额不足");
        mIconTextView.setClickable(mAgreeProtocal);
    }

    private void selectPayItem(IOTProduct productDetail) {
        mTvDiscountTip.setVisibility(View.GONE);
        // Compares the product id with the adapter's selected item id, which selectProductById
        // sets. A match means the product is the current plan, so the screen shows plan details
        // instead of requesting an order.
        if (TextUtils.equals(productDetail.getProductItemId(), String.valueOf(mPayVipCardAdapter.getSelectedItemId()))) {
            mQrCodeView.setVisibility(View.INVISIBLE);
            payPrice.setText("");
            mGroupPayDetail.setVisibility(View.VISIBLE);
            if (mSelectMonth == 0) {
                mGroupPayDetailMonth.setVisibility(View.INVISIBLE);
            }
            String currentPlan = "";
            // Maps 31, 93 and 365 days to the monthly, quarterly and yearly plan labels; any other
            // duration leaves the label empty.
            switch (productDetail.getDurationDays()) {
                case "31":
                    currentPlan = "会员连续包月计划";
                    break;
                case "93":
                    currentPlan = "会员连续包季计划";
                    break;
                case "365":
                    currentPlan = "会员连续包年计划";
                    break;
            }
            EventTracker.track(19703,"dialogClick", "goodId", String.valueOf(productDetail.getProductItemId()));
            vipPlanText.setText(currentPlan);
            // Passes no coupon and no ticket, so the coupon row falls back to its no-coupon text.
            showCouponInfo((IOTCouponInfo) null, null, false);
            return;
        }
        if (mSelectMonth == 0) {
            // On the monthly tab, a product marked "y" is auto-renew, so the renew group replaces
            // the monthly price detail.
            if (TextUtils.equals(productDetail.getIsAutoRenew(), "y")) { //当前包月为自动续费产品
                EventTracker.track(19703,"dialogClick", "goodId", String.valueOf(productDetail.getProductItemId()));
                mGroupRenew.setVisibility(View.VISIBLE);
                mGroupPayDetailMonth.setVisibility(View.INVISIBLE);
            } else {
                mGroupRenew.setVisibility(View.INVISIBLE);
                mGroupPayDetailMonth.setVisibility(View.VISIBLE);
            }
        }else {
            mGroupRenew.setVisibility(View.INVISIBLE);
        }
        // Only products that are not the current plan get this far and have an order requested.
        getPresenter().requestOrder(productDetail);
    }


    @Override
    public void showChangeDialog(int vipStatus) {
        mGroupPayDetail.setVisibility(View.VISIBLE);
        payPrice.setText("");
        mQrCodeView.setVisibility(View.INVISIBLE);

        StringBuilder content = new StringBuilder("当前套餐：");
        // Maps vipStatus 1, 2 and 3 to the monthly, yearly and quarterly plan names; any other
        // value leaves only the prefix before the question.
        switch (vipStatus) {
            case 1:
                content.append("连续包月");
                break;
            case 2:
                content.append("连续包年");
                break;
            case 3:
                content.append("连续包季");
                break;
        }
        content.append("\n是否确认解约并更换套餐？\n（更新套餐请另外扫码确认）");

        NormalDialog dialog = new NormalDialog(getCActivity());
        dialog.setTitle("套餐解约");
        dialog.setMessage(content.toString());
        // Only the confirm button has a listener, which asks the presenter to end auto-renew;
        // cancel just closes the dialog.
        dialog.setButtons("确认解约", new ConfirmTerminateListener(this),
                "取消操作", null);
        dialog.show();

    }

    /**
     * close dialog and notify the pay result
     */
    @Override
    public void onPaySuccess(boolean isAutoRenew) {
        // Only auto-renew purchases update the screen; a call with false does nothing here.
        if (isAutoRenew) {
            mGroupRenew.setVisibility(View.INVISIBLE);
            mGroupPayDetailMonth.setVisibility(View.INVISIBLE);
            mGroupPayDetailYear.setVisibility(View.INVISIBLE);
            mGroupPayStatus.setVisibility(View.VISIBLE);
            ToastUtils.showToast("支付成功");
            mQrCodeView.setVisibility(View.INVISIBLE);
            payResultIcon.setVisibility(View.VISIBLE);
            payResultIcon.setText(R.string.car_iconf_subscribed1);
            if (mQrCodeDialog != null) {
                mQrCodeDialog.close();
            }
            // Set before the delayed task is scheduled, so clicks are blocked at once and the task
            // reports true.
            mPaySuccess = true;
            mPayModule.onPayVip();
            // Waits 3000 ms so the success state stays visible before navigating and notifying
            // PayAlbumDialog.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFromActivity) {
                        FragmentUtils.showMainTab();
                    }
                    PayAlbumDialog.notifyPayResult(mPaySuccess);
                }
            }, 3000L);
        }
    }


    @Override
    public void onClick(View v) {
        // Every click on this screen is ignored after a successful payment.
        if (mPaySuccess) return;

        int id = v.getId();
        if (id == R.id.ll_agreement) { //点击改变协议主动续费
            EventTracker.track(19702,"dialogClick");
            mAutoRenew = !mAutoRenew;
            refreshAgreementText();
            // Requests auto-renew products only when the monthly tab is active and auto-renew has
            // just been turned on.
            boolean isSelectCombo = mSelectMonth == 0 && mAutoRenew;
            getPresenter().loadProducts(isSelectCombo, false);
        } else if (id == R.id.tv_status) {
            FragmentUtils.showMineHome();
            PayAlbumDialog.notifyPayResult(mPaySuccess);
        } else if (id == R.id.iv_qr_code) {
            // The dialog is created in showQrCode at the same time as this reference, so a live
            // bitmap means the dialog exists.
            if (mQrCodeBitmapRef != null && mQrCodeBitmapRef.get() != null) {
                mQrCodeDialog.show(mQrCodeBitmapRef.get());
            }
        } else if (id == R.id.tv_tips || id == R.id.tv_protocol) {
            EventTracker.track(19586,"dialogClick");
            showNoticeDialog();
            TraceBuilder traceBuilder = TraceEventFactory.create();
            traceBuilder.setPageId("payVipPage");
            traceBuilder.setCtrlId("payWarmingIcon");
            traceBuilder.send();
        } else if (id == R.id.tv_pay) {
            // The pay button does nothing unless the last balance check passed.
            if (!mAgreeProtocal) return;
            getPresenter().payVip(mPayVipCardAdapter.getSelectedProductId());
        } else if (id == R.id.ll_coupon) {
            EventTracker.track(19584,"dialogClick");
            // Works as a toggle: an open coupon list closes and the products come back. Otherwise
            // coupons are requested, and showCouponList opens the list.
            if (mCouponRv.getVisibility() == View.VISIBLE) {
                mCouponRv.setVisibility(View.GONE);
                mProductsRv.setVisibility(View.VISIBLE);
                mIvArrow.setRotation(0f);
            } else {
                getPresenter().loadCoupons();
            }
        } else if (id == R.id.iv_card_month_sub || id == R.id.tv_month_sub) {
            EventTracker.track(19588,"dialogClick");
            switchTab(0);
        } else if (id == R.id.iv_card_year_sub || id == R.id.tv_year_sub) {
            EventTracker.track(19589,"dialogClick");
            switchTab(1);
        }
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    /**
     * A static nested class, so it holds only the explicit fragment reference passed to it.
     */
    static class ConfirmTerminateListener implements View.OnClickListener {

        final PayVipSubFragment fragment;

        ConfirmTerminateListener(PayVipSubFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getPresenter().terminateAutoRenew();
        }
    }

    @Override
    public void setProducts(List<IOTProduct> products) {
        // A null or empty result keeps the current product list.
        if (products == null || products.isEmpty()) return;
        this.mPayVipCardAdapter.setNewData(products);
        // Re-applies the selection to the new data when the adapter reports one.
        if(mPayVipCardAdapter.isItemSelected()) {
            selectItem();
        }
    }

    /**
     * Picks the product to select. On tab 0 it uses the adapter's selected index when that index
     * is 0 or more, and otherwise falls back to 0; tab 1 always uses 0. For example, tab 0 with
     * index 2 and three items selects item 2, while an empty list returns without selecting.
     */
    private void selectItem() {
        int selectIndex = 0;
        if(mSelectMonth == 0) {
            int itemIndex = mPayVipCardAdapter.getSelectedIndex();
            if(itemIndex >= 0) {
                selectIndex = itemIndex;
            }
        }
        if(selectIndex >= mPayVipCardAdapter.getData().size()) {
            return;
        }
        mPayVipCardAdapter.setSelectedPosition(selectIndex);
        mProductsRv.scrollToPosition(selectIndex);
        selectPayItem(mPayVipCardAdapter.getData().get(selectIndex));
    }


    /**
     * 默认选择套餐
     * @param itemId
     * @param needSelect  为true且套餐列表不为空时选中套餐
     */
    @Override
    public void selectProductById(long itemId, boolean needSelect) {
        // Stored even when nothing is selected yet, so selectPayItem's current-plan check can use
        // this id later.
        mPayVipCardAdapter.setSelectedItemId(itemId);
        if(needSelect && CollectionUtils.isNotEmpty(mPayVipCardAdapter.getData())) {
            selectItem();
        }
    }

    @Override
    public void showCouponInfo(IOTCouponInfo couponInfo, String payAmountStr, boolean hasTicket) {
        // The text shown in the coupon row, built from the coupon or a placeholder.
        String string = null;
        if (!hasTicket) {
            coupon.setText("暂无可用券");
            mIvArrow.setRotation(0f);
            coupon.setTextColor(ResourceUtils.getColor(R.color.text_gray_9));
            mTvCouponIndate.setText("购买会员，畅快收听");
        } else {
            //选择优惠券后
            if (couponInfo != null) {
                // RATE coupons get a minus sign in the discount tip, while value coupons show
                // their value string as-is. Both forms append the coupon's unit.
                if (couponInfo.getDiscountType().equals("RATE")) {
                    String couponRateStr = couponInfo.getCouponRateStr();
                    string = couponRateStr + couponInfo.getShowUnit();
                    mTvDiscountTip.setText("(-" + string + ")");
                } else {
                    string = couponInfo.getCouponValueStr() + couponInfo.getShowUnit();
                    mTvDiscountTip.setText("(" + string + ")");
                }
            } else {
                string = "选择优惠券";
            }
            coupon.setText(string);
            coupon.setTextColor(ResourceUtils.getColor(R.color.common_text_color_white));

           // Writes the discounted amount into the order and re-runs the balance check, because
           // the coupon can change whether the balance is enough.
           if (mOrderContext != null) {
                mOrderContext.setPayAmountStr(payAmountStr);
                refreshPayButton();
            }
            mTvCouponIndate.setText("劵后价");
            // The discount tip appears only in the monthly detail view.
            if (mGroupPayDetailMonth.getVisibility() == View.VISIBLE) {
                mTvDiscountTip.setVisibility(View.VISIBLE);
            }
        }
        // The amount goes to whichever detail group is visible; the monthly price gets a "¥"
        // prefix, and neither view changes if both groups are hidden.
        if (mGroupPayDetailMonth.getVisibility() == View.VISIBLE) {
            payPrice.setText("¥" + payAmountStr);
        } else if(mGroupPayDetailYear.getVisibility() == View.VISIBLE){
            mTvPayAmount.setText(payAmountStr);
        }
    }

    @Override
    public void showOrder(IOTOrderContext orderContext) {
        // A null order is ignored, so the previous order and pay button stay.
        if (orderContext == null) {
            return;
        }
        // The order is stored before refreshPayButton, so the balance check uses the new amount.
        this.mTvPayAmount.setText(orderContext.getPayAmountStr());
        this.mOrderContext = orderContext;
        refreshPayButton();
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (bitmap != null) {
            mQrCodeView.setImageBitmap(bitmap);
            // The bitmap is always kept, but the QR code appears only on the monthly tab.
            mQrCodeView.setVisibility(mSelectMonth == 0 ? View.VISIBLE : View.INVISIBLE);
            mGroupPayDetail.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.GONE);
            mQrCodeBitmapRef = new WeakReference<>(bitmap);
            // The dialog is created once and reused for later QR codes.
            if (mQrCodeDialog == null) {
                mQrCodeDialog = new QrCodeDialog(getContext());
            }
        }
    }

    @Override
    public void showEmptyState() {
        // Shows the status text and hides all pay detail. The tab controls are disabled, and
        // nothing in this class enables them again.
        mTvStatus.setVisibility(View.VISIBLE);
        mGroupPayDetail.setVisibility(View.GONE);
        mGroupPayDetailMonth.setVisibility(View.INVISIBLE);
        mQrCodeView.setVisibility(View.INVISIBLE);
        mGroupPayDetailYear.setVisibility(View.INVISIBLE);
        mGroupAutoRenew.setVisibility(View.INVISIBLE);
        mIvMonth.setEnabled(false);
        mIvYear.setEnabled(false);
        mTvMonth.setEnabled(false);
        mTvYear.setEnabled(false);
    }

    @Override
    public void showInsufficientBalance() { //余额不足
        // Gives the button the same look as the low-balance branch of refreshPayButton, but leaves
        // mAgreeProtocal unchanged.
        mIconTextView.setText("余额不足");
        mIconTextView.setClickable(false);
        mIconTextView.setTextColor(ResourceUtils.getColor(R.color.text_payvip_nomoney));
        mIconTextView.setBackgroundResource(R.drawable.bg_card_pay_vip_and_album);
    }

    @Override
    public void hideVipHint() {
        mTvVipDesc.setVisibility(View.GONE);
    }

    @Override
    public void showCouponList(List<IOTCouponInfo> couponInfos, IOTCouponInfo selectInfo, boolean isSelect) {
        // With no coupons, the row shows "暂无可用券" and the list collapses back to the products.
        if (couponInfos == null || couponInfos.isEmpty()) {
            coupon.setText("暂无可用券");
            mIvArrow.setRotation(0f);
            coupon.setTextColor(ResourceUtils.getColor(R.color.text_gray_9));
            mCouponRv.setVisibility(View.GONE);
            mProductsRv.setVisibility(View.VISIBLE);
            return;
        }

        String string = null;
        if (selectInfo != null) {
            if (selectInfo.getDiscountType().equals("RATE")) {
                String couponRateStr = selectInfo.getCouponRateStr();
                string = couponRateStr + selectInfo.getShowUnit();
            } else {
                string = selectInfo.getCouponValueStr() + selectInfo.getShowUnit();
            }
        } else {
            string = "选择优惠券";
        }
        coupon.setText(string);
        coupon.setTextColor(ResourceUtils.getColor(R.color.common_text_color_white));
        // An arrow turned to 180 marks the list as open; the close paths in onClick and the item
        // click reset it to 0.
        mIvArrow.setRotation(180f);
        mCouponRv.setVisibility(View.VISIBLE);
        mProductsRv.setVisibility(View.GONE);

        // Each call builds a new adapter from the given list, with selectInfo marked as selected.
        ChooseAlbumCouponAdapter adapter = new ChooseAlbumCouponAdapter(couponInfos);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            IOTCouponInfo couponInfo = adapter1.getItem(position);
            if (couponInfo == null) {
                return;
            }
            // The chosen coupon goes to the presenter and the list closes at once.
            getPresenter().selectCoupon(couponInfo);
            mCouponRv.setVisibility(View.GONE);
            mProductsRv.setVisibility(View.VISIBLE);
            mIvArrow.setRotation(0f);
        });
        adapter.setSelectedCoupon(selectInfo);
        mCouponRv.setAdapter(adapter);
    }

    private void showNoticeDialog() {
        // Built once on first use and reused on later shows.
        if (mNoticeDialog == null) {
            mNoticeDialog = new NormalDialog(getCActivity());
            mNoticeDialog.setTitle("【VIP购买须知】");
            mNoticeDialog.setMessage(ResourceUtils.getString(R.string.payvip_notice_text));
            mNoticeDialog.setButton("我知道了", null);
        }
        mNoticeDialog.show();
    }

    @Override
    protected PayVipPresenter createPresenter() {
        return new PayVipPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        return "Vip购买页面";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-binds views and listeners after the configuration change; initListener's switchTab
        // then reloads products for the kept tab.
        setPageTitle("购买VIP");
        initView();
        initListener();
        resetViews();
    }
}
