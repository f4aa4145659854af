/*
 * Runs a VIP purchase screen with two tabs, third-party QR payment and points payment. Products
 * are listed in a RecyclerView, while loading, ordering, coupons and payment are handed to the
 * presenter from createPresenterImpl. The presenter answers through the PayVipView callbacks
 * (showProducts, showQrCode, onOrderLoaded, showCoupon, onPointsUpdated, onPayResult), and the
 * fragment switches constraint Groups to show the matching panel. bindViews must run before
 * bindListeners, because the latter uses productAdapter and the panel Groups that bindViews fills
 * in. Once paySucceeded is set, item clicks, tab switches and view clicks return early, and
 * closePage is posted to run after 3000 ms.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtil;
import com.ximalaya.ting.android.car.base.util.ToastUtil;
import com.ximalaya.ting.android.car.statistics.StatisticsTracker;
import com.ximalaya.ting.android.car.business.module.TabItem;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PayVipContract;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PayVipAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PayVipPresenterImpl;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle1;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle2;
import com.ximalaya.ting.android.car.carbusiness.util.CoverUrlUtils;
import com.ximalaya.ting.android.car.carbusiness.module.ModuleRegistry;
import com.ximalaya.ting.android.car.carbusiness.module.pay.PayService;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.opensdk.model.pay.IOTOrderContext;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTProduct;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarTabLayoutM;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class PayVipFragment extends CommonCarFragment implements View.OnClickListener,
        PayVipContract.PayVipView {

    private TextView loginText;
    private RecyclerView productList;

    private ImageView qrImageView;
    private View selectCouponView;
    private TextView couponNameText;
    private Group thirdPayGroup;
    private Group successGroup;
    private Group pointGroup;
    private TextView balanceText;
    private TextView balanceWarmingText;
    private TextView needPayText;
    private TextView pointText;
    private TextView payText;
    private TextView priceText;
    private PayVipAdapter productAdapter;
    private TextView payWarmingText;
    private CarTabRecyclerView tabRecyclerView;

    private QrCodeDialog qrCodeDialog;
    /**
     * Holds the last QR bitmap weakly, so the enlarged dialog can be opened only while that bitmap
     * is still reachable.
     */
    private WeakReference<Bitmap> qrBitmapRef;
    /**
     * Null until onOrderLoaded delivers an order. showCoupon writes the new pay amount into it,
     * and refreshPayButton reads it to judge whether the balance covers the price.
     */
    private IOTOrderContext orderContext;
    /**
     * Mirrors the pay button state. onClick checks it again before asking the presenter to pay.
     */
    private boolean payEnabled = false;
    /**
     * Set only by a successful pay result. Once it is true, every user-driven handler in this
     * class returns early.
     */
    private boolean paySucceeded = false;
    /**
     * 0 is third-party payment and 1 is points payment. It survives rebinding, so a configuration
     * change restores the same tab.
     */
    private int selectedTabIndex = 0;

    /**
     * Resolved once when the fragment is constructed, and used only to stop polling after payment
     * succeeds.
     */
    private PayService payService = ModuleRegistry.get(PayService.class);
    private NormalDialogStyle2 warmingDialog;
    private IconTextView couponArrowIcon;

    private Group signedGroup;
    private TextView signedContentText;
    private TextView descText;
    private IconTextView successIcon;
    private TextView successText;
    private TextView priceLabelText;

    @Override
    protected BasePresenter2 createPresenter() {
        return createPresenterImpl();
    }

    public static PayVipFragment newInstance() {
        Bundle args = new Bundle();
        PayVipFragment fragment = new PayVipFragment();
        fragment.g(args);
        return fragment;
    }

    protected PayVipContract.PayVipPresenter createPresenterImpl() {
        return new PayVipPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        // Tablets get fra_pay_vip and other devices get fra_pay_vip_v. bindViews looks up the same
        // ids whichever layout is chosen.
        if (DeviceUtil.isPad()) {
            return R.layout.fra_pay_vip;
        } else {
            return R.layout.fra_pay_vip_v;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Views and listeners are rebound after a configuration change. The adapter is kept
        // because bindViews creates it only when it is null. bindListeners then reselects
        // selectedTabIndex, which resets the panels and reloads products.
        super.onConfigurationChanged(newConfig);
        setTitle("购买VIP");
        bindViews();
        bindListeners();
        refreshLayout();
    }

    @Override
    protected void c(Bundle bundle) {
        super.c(bundle);
        setTitle("购买VIP");
        bindViews();
        bindListeners();
    }

    @Override
    public String getPageName() {
        return "Vip购买页面";
    }

    @Override
    public boolean shouldShowTitleBar() {
        return true;
    }

    private void bindViews() {
        qrImageView = (ImageView) findView(R.id.iv_code);
        signedGroup = (Group) findView(R.id.group_signed);
        signedContentText = (TextView) findView(R.id.tv_signed_content);
        successIcon = (IconTextView) findView(R.id.ic_success);

        loginText = (TextView) findView(R.id.tv_login);
        descText = (TextView) findView(R.id.tv_des);
        productList = (RecyclerView) findView(R.id.rv_list);
        tabRecyclerView = (CarTabRecyclerView) findView(R.id.tab);
        successText = (TextView) findView(R.id.tv_success);
        priceLabelText = (TextView) findView(R.id.tv_price_label);

        payWarmingText = (TextView) findView(R.id.tv_pay_warming);
        selectCouponView = findView(R.id.v_select_coupon);
        couponNameText = (TextView) findView(R.id.tv_coupon_name);
        thirdPayGroup = (Group) findView(R.id.group_third);
        successGroup = (Group) findView(R.id.group_success);
        pointGroup = (Group) findView(R.id.group_point);
        balanceText = (TextView) findView(R.id.tv_balance);
        balanceWarmingText = (TextView) findView(R.id.tv_balance_warming);
        needPayText = (TextView) findView(R.id.tv_need_pay);
        pointText = (TextView) findView(R.id.tv_point);
        payText = (TextView) findView(R.id.tv_pay);
        priceText = (TextView) findView(R.id.tv_price);
        couponArrowIcon = (IconTextView) findView(R.id.tv_coupon_arrow);

        //事件监听
        loginText.setOnClickListener(this);

        qrImageView.setOnClickListener(this);
        payWarmingText.setOnClickListener(this);
        selectCouponView.setOnClickListener(this);
        payText.setOnClickListener(this);
        productList.setLayoutManager(new LinearLayoutManager(n()));
        // The adapter is created once, so rebinding reattaches the same instance with its data and
        // selection.
        if (productAdapter == null) {
            productAdapter = new PayVipAdapter(null);
        }
        productList.setAdapter(productAdapter);

        // Tab order must match the index used by selectTab: the first tab is third-party payment
        // and the second is points payment. createFragment returns null because selection is
        // handled only by the callback below.
        List<TabItem> tabItems = Arrays.asList(new TabItem() {
            @Override
            public Fragment createFragment(Bundle bundle) {
                return null;
            }

            @Override
            public CharSequence getTitle() {
                return "第三方支付";
            }
        }, new TabItem() {
            @Override
            public Fragment createFragment(Bundle bundle) {
                return null;
            }

            @Override
            public CharSequence getTitle() {
                return "喜点支付";
            }
        });

        tabRecyclerView.setData(tabItems)
                .setOnIndexSelectCallBack(new CarTabLayoutM.OnTabSelect() {
                    @Override
                    public void onIndexSelect(int i) {
                        selectTab(i);
                    }

                    @Override
                    public void onIndexReselect(int i) {

                    }
                })
                .setOriginSelectPosition(selectedTabIndex)
                .build();
    }

    private void bindListeners() {
        PayVipFragment that = this;
        productAdapter.setOnItemClickListener((adapter, view, position) -> that.onItemClick(adapter, view, position));
        // Applies the current tab right away. This sets panel visibility and asks the presenter
        // for that tab's products.
        selectTab(selectedTabIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (paySucceeded) {
            return;
        }
        // The row is marked selected before the item is read, so a null item still leaves the
        // highlight moved.
        productAdapter.setSelectedPosition(position);

        IOTProduct item = (IOTProduct) productAdapter.getItem(position);

        if (item == null) {
            return;
        }
        updateProduct(item);
    }

    /**
     * 用户选择的产品有变化
     */
    private void updateProduct(IOTProduct item) {
        // The product id is compared as a string with the adapter's selected product id, which
        // onPointsUpdated sets. For example, a stored id 12 matches an item id of "12". On a
        // match, the item is shown as the signed plan: the QR is hidden, the price is cleared,
        // coupons are disabled, and the presenter is not told. Any other item goes to
        // presenter.selectProduct.
        if (TextUtils.equals(item.getProductItemId(), String.valueOf(productAdapter.getSelectedProductId()))) {
            qrImageView.setVisibility(View.INVISIBLE);
            priceText.setText("");
            signedGroup.setVisibility(View.VISIBLE);

            String contentString = "";

            // 31, 93 and 365 days map to the monthly, quarterly and yearly continuous plans. Any
            // other value leaves the signed text empty.
            String durationDays = item.getDurationDays();
            switch (durationDays) {
                case "31":
                    contentString = "会员连续包月计划";
                    break;
                case "93":
                    contentString = "会员连续包季计划";
                    break;
                case "365":
                    contentString = "会员连续包年计划";
                    break;
            }
            signedContentText.setText(contentString);

            // Passing couponAvailable false greys out the coupon row. It then writes a null amount
            // into whichever price field belongs to the visible panel.
            showCoupon(null, null, false);

            return;
        }

        ((PayVipContract.PayVipPresenter) getPresenter()).selectProduct(item);
    }

    /**
     * 切换tab
     */
    private void selectTab(int index) {
        if (paySucceeded) {
            return;
        }
        selectedTabIndex = index;
        // Index 0 shows the third-party group and hides the success and points groups. Any other
        // index hides the signed, third-party and QR views and shows the points group.
        if (index == 0) {
            //三方支付
            successGroup.setVisibility(View.INVISIBLE);
            thirdPayGroup.setVisibility(View.VISIBLE);
            pointGroup.setVisibility(View.INVISIBLE);
        } else {
            //喜点支付
            signedGroup.setVisibility(View.GONE);
            thirdPayGroup.setVisibility(View.INVISIBLE);
            qrImageView.setVisibility(View.INVISIBLE);
            pointGroup.setVisibility(View.VISIBLE);
        }

        ((PayVipContract.PayVipPresenter) getPresenter()).loadProducts(index == 1);
    }

    @Override
    public void showProducts(List<IOTProduct> products) {
        // A null list is ignored and the current items stay. An empty list replaces them but
        // selects nothing.
        if (products == null) {
            return;
        }

        productAdapter.setNewData(products);

        // A default product is pushed to updateProduct only when the adapter reports a selection
        // and the new list is not empty.
        if (productAdapter.isProductSelected() && BundleUtil.isNotEmpty(products)) {
            selectDefaultProduct();
        }
    }

    /**
     * 选择产品
     */
    private void selectDefaultProduct() {
        int pos;
        // On the third-party tab the adapter's current selected index is kept, with a negative
        // index (for example -1) becoming 0. The points tab always starts at the first product.
        if (selectedTabIndex == 0) {
            pos = productAdapter.getSelectedIndex();
            if (pos < 0) {
                pos = 0;
            }
        } else {
            pos = 0;
        }

        productAdapter.setSelectedPosition(pos);

        List<IOTProduct> data = productAdapter.getData();
        // Both callers reach this point only after checking that the product list is not empty.
        updateProduct(data.get(pos));
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        qrImageView.setImageBitmap(bitmap);
        // The bitmap is always set, but it is visible only on the third-party tab; on the points
        // tab it stays hidden until the tab changes.
        qrImageView.setVisibility(selectedTabIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        signedGroup.setVisibility(View.GONE);
        // Once a code is shown, the signed panel and the login prompt are hidden.
        loginText.setVisibility(View.GONE);

        // The dialog is created along with the first code, so a later click on iv_code has a
        // dialog to show the stored bitmap in.
        qrBitmapRef = new WeakReference<>(bitmap);

        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodeDialog(n());
        }
    }

    @Override
    public void onPayResult(boolean success) {
        // A failed result leaves the panels, the flag and the polling as they were.
        if (!success) {
            return;
        }
        thirdPayGroup.setVisibility(View.INVISIBLE);
        pointGroup.setVisibility(View.INVISIBLE);

        successGroup.setVisibility(View.VISIBLE);

        ToastUtil.show("支付成功");
        qrImageView.setVisibility(View.INVISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        successIcon.setText(R.string.buy_img_success);

        if (qrCodeDialog != null) {
            qrCodeDialog.close();
        }

        // Setting this flag blocks further interaction. The order is fixed: stop polling first,
        // then schedule the page to close after 3000 ms.
        paySucceeded = true;
        payService.stopPolling();
        ThreadUtil.postDelayed(this::closePage, 3000L);
    }

    @Override
    public void showLoginButton() {
        loginText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPointsUpdated(long points, boolean newPayOrderCreated) {
        // The received value is stored as the adapter's selected product id. updateProduct later
        // compares it with each item's id to detect the signed plan.
        productAdapter.setSelectedProductId(points);
        // The default product is reapplied only when a new pay order was created and products are
        // already loaded.
        if (newPayOrderCreated) {
            if (BundleUtil.isNotEmpty(productAdapter.getData())) {
                selectDefaultProduct();
            }
        }
    }

    @Override
    public void showRenewDialog(int suitKind) {
        // The panel switches to the signed state before the dialog appears. A suitKind of 1 reads
        // monthly, 2 yearly and 3 quarterly; other values leave only the prefix.
        signedGroup.setVisibility(View.VISIBLE);
        priceText.setText("");
        qrImageView.setVisibility(View.INVISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append("当前套餐：");

        switch (suitKind) {
            case 1:
                builder.append("连续包月");
                break;
            case 2:
                builder.append("连续包年");
                break;
            case 3:
                builder.append("连续包季");
                break;
        }
        builder.append("\n是否确认解约并更换套餐？\n（更新套餐请另外扫码确认）");
        // Only the confirm button reaches the presenter, through confirmRenew. Cancel does
        // nothing, so the signed panel stays shown.
        new NormalDialogStyle1(getHostActivity())
                .setTitle("套餐解约")
                .setContent(builder.toString())
                .setCancelButton("取消操作", "VIP套餐解约弹框-取消操作")
                .setConfirmButton("确认解约", "VIP套餐解约弹框-确认解约")
                .setCallback(new NormalDialogStyle1.AgreementCallback() {
                    @Override
                    public void onConfirm() {
                        ((PayVipContract.PayVipPresenter) getPresenter()).confirmRenew();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Override
    public void showCoupon(IOTCouponInfo iotCouponInfo, String payAmountStr, boolean couponAvailable) {
        // When coupons are unavailable, the text turns grey, the arrow is hidden, and the stored
        // order amount is left unchanged.
        if (!couponAvailable) {
            couponNameText.setText("优惠券不可选");
            couponNameText.setTextColor(ResourceUtils.getColor(R.color.white_sixty));
            couponArrowIcon.setVisibility(View.GONE);
        } else {
            couponArrowIcon.setVisibility(View.VISIBLE);
            String couponName;
            if (iotCouponInfo != null) {
                // A RATE discount shows the rate string and any other type shows the value string,
                // each followed by the display unit. With no coupon, a selection prompt is shown
                // instead.
                if (iotCouponInfo.getDiscountType().equals("RATE")) {
                    couponName = iotCouponInfo.getCouponRateStr() + iotCouponInfo.getShowUnit();
                } else {
                    couponName = iotCouponInfo.getCouponValueStr() + iotCouponInfo.getShowUnit();
                }
            } else {
                couponName = "选择优惠券";
            }

            couponNameText.setText(couponName);
            couponNameText.setTextColor(ResourceUtils.getColor(R.color.white));

            // The pay amount is copied into the order, and the button is recomputed, only after an
            // order has been loaded.
            if (orderContext != null) {
                //更新对象
                orderContext.setPayAmountStr(payAmountStr);

                refreshPayButton();
            }
        }

        // The amount goes to priceText when the third-party group is visible, and to pointText
        // otherwise, including while the success panel is up.
        if (thirdPayGroup.getVisibility() == View.VISIBLE) {
            priceText.setText(payAmountStr);
        } else {
            pointText.setText(payAmountStr);
        }
    }

    @Override
    public void onOrderLoaded(IOTOrderContext orderContext) {
        if (orderContext == null) {
            return;
        }

        // The label is set first and the balance is appended after it, so repeated loads replace
        // the old value instead of stacking.
        balanceText.setText("喜点余额 ");
        balanceText.append(orderContext.getXiBalanceAmount());

        pointText.setText(orderContext.getPayAmountStr());

        //对象保存
        this.orderContext = orderContext;

        refreshPayButton();
    }

    private void refreshPayButton() {
        if (orderContext == null) {
            return;
        }
        // When isBalanceEnough is true, the button shows white text on the active background with
        // the confirm label. When it is false, the button is dimmed, labelled as insufficient
        // balance and made unclickable.
        payEnabled = CoverUrlUtils.isBalanceEnough(orderContext);
        payText.setTextColor(payEnabled ? ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.white_forty));
        payText.setBackgroundResource(payEnabled ? R.drawable.bg_ea5c4a_radius_4 : R.drawable.bg_btn_white_ten_radius_4);
        payText.setText(payEnabled ? "确认支付" : "余额不足");
        payText.setClickable(payEnabled);
    }

    @Override
    public void onClick(View v) {
        if (paySucceeded) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_login:
                //跳转登录
                FragmentUtils.startLoginFragment();
                break;
            case R.id.iv_code:
                // The dialog opens only while the weakly held bitmap survives. It exists whenever
                // the reference is set, since showQrCode creates both together.
                if (qrBitmapRef != null && qrBitmapRef.get() != null) {
                    qrCodeDialog.show(qrBitmapRef.get());
                }
                break;
            case R.id.tv_pay:
                // Checked again here because the clickable state alone does not stop a click that
                // is triggered in code.
                if (!payEnabled) {
                    return;
                }

                //点击支付
                ((PayVipContract.PayVipPresenter) getPresenter()).pay(productAdapter.getSelectedProductItemId());

                break;

            case R.id.tv_pay_warming:
                showWarmingDialog();
                // Records the open of the purchase notes as a statistics event after the dialog is
                // shown.
                StatisticsTracker.newEvent().setPage("payVipPage").setItem("payWarmingIcon").send();
                break;
            case R.id.v_select_coupon:
                ((PayVipContract.PayVipPresenter) getPresenter()).selectCoupon(v());
                break;
        }
    }

    private void showWarmingDialog() {
        // The notes dialog is built on first use and reused on every later click.
        if (warmingDialog == null) {
            warmingDialog = new NormalDialogStyle2(getHostActivity())
                    .setTitle("【VIP购买须知】")
                    .setContent(ResourceUtils.getString(R.string.str_pay_vip_warming), Gravity.START)
                    .setConfirmButton("我知道了", "vip购买须知弹框-我知道了");
        }

        warmingDialog.show();
    }

    /**
     * 配置变化时刷新布局，目前不做任何处理
     */
    private void refreshLayout() {
    }
}
