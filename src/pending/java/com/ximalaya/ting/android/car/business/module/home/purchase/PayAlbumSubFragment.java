/*
 * Shows the purchase card for an album and serves as the passive view of a presenter. initUi binds
 * every view and click listener. onClick forwards taps to the presenter, usually after logging a
 * tracker event. The presenter calls back through the PayAlbumView methods to fill in texts,
 * bitmaps, coupons and balance, and to switch which card group is visible. Callers build the
 * arguments with the static factories and pass them through newInstance. On a configuration change
 * the views are rebound from the orientation-dependent layout, and the presenter is asked to push
 * its state again.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.ChooseAlbumCouponAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PayAlbumView;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.Presenter;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PayAlbumPresenter;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle;
import com.ximalaya.ting.android.car.carbusiness.tracker.EventTracker;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;

import java.util.List;

public class PayAlbumSubFragment extends CommonCarFragment<Presenter> implements View.OnClickListener,
        PayAlbumView {

    /**
     * Keys under which the factories below store arguments; BUNDLE_KEY_HUODONG is written only by
     * newInstance, the others by newAlbumArguments or newArguments.
     */
    public static final String BUNDLE_KEY_ALBUM_ID = "bundle_key_album_id";
    public static final String BUNDLE_KEY_PAY_TYPE = "bundle_key_pay_type";
    public static final String BUNDLE_KEY_PAY_DESCRPTION = "bundle_key_pay_descrption";
    public static final String BUNDLE_KEY_HUODONG = "bundle_key_huodong";
    public static final String BUNDLE_KEY_TRACK_IDS = "bundle_key_track_ids";

    /**
     * Values stored under BUNDLE_KEY_PAY_TYPE: newAlbumArguments writes 1 and newArguments writes
     * 2.
     */
    private static final int PRICE_TYPE_ALBUM = 1;
    private static final int PRICE_TYPE_SINGLE = 2;

    /**
     * The three tabs and their indicators below are recoloured and shown or hidden together by the
     * show*State methods, not by the click handlers.
     */
    private TextView monthPayTab;
    private TextView singlePayTab;
    private TextView trackPayTab;

    private View monthPayIndicator;
    private View singlePayIndicator;
    private View trackPayIndicator;

    private TextView buyButton;
    /**
     * Visible whenever the coupon list is collapsed or there are no coupons, and hidden while the
     * list is expanded.
     */
    private Group couponEmptyGroup;
    private View couponArrowView;
    /**
     * Receives a brand new adapter on each expanded showCoupons call.
     */
    private RecyclerView couponRecyclerView;
    private View couponSelectorView;
    private TextView couponValueView;

    ///单曲购买页面视图
    private Group trackGroup;
    /**
     * Filled from a bitmap through setCoverImage, unlike coverImage, which is loaded from a URL
     * through loadCoverImage.
     */
    private CarImageView coverImageView;
    /**
     * Watermark over the track cover; its text switches between loading and retry, and it is
     * hidden once a cover bitmap is set.
     */
    private TextView loadingView;

    private TextView titleView;
    private TextView subtitleView;
    private TextView hintView;

    private Group albumInfoGroup;
    /**
     * Album cover, loaded by URL with a placeholder drawable.
     */
    private ImageView coverImage;
    private TextView albumCountView;
    private TextView descriptionView;
    private TextView priceView;
    private TextView priceUnitView;
    private TextView detailButton;

    ///扫码卡片
    private Group qrCodeGroup;
    private CarImageView qrCodeImage;
    private TextView payTitleView;
    private TextView paySubtitleView;
    private TextView payHintView;

    ///重试卡片
    private Group retryGroup;
    private TextView messageView;

    ///余额支付卡片
    private View payFailedGroup;
    private TextView balanceView;
    private TextView payButton;

    /**
     * Created lazily on the first tap of an image and then reused for both the QR code and the
     * cover.
     */
    private QrCodeDialog qrCodeDialog;
    ///图片生成的备份
    private Bitmap coverBitmap;
    private Bitmap qrCodeBitmap;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        buyButton = (TextView) findViewById(R.id.tv_title_buy);
        buyButton.setOnClickListener(this);

        couponEmptyGroup = (Group) findViewById(R.id.group_coupon_right);
        coverImage = (ImageView) findViewById(R.id.piv_album_cover);
        albumCountView = (TextView) findViewById(R.id.tv_album_count_value);
        descriptionView = (TextView) findViewById(R.id.tv_album_description);

        monthPayTab = (TextView) findViewById(R.id.tv_pay_tab_month_pay);
        monthPayTab.setOnClickListener(this);
        singlePayTab = (TextView) findViewById(R.id.tv_pay_tab_single_pay);
        singlePayTab.setOnClickListener(this);
        trackPayTab = (TextView) findViewById(R.id.tv_pay_tab_track_pay);
        trackPayTab.setOnClickListener(this);

        monthPayIndicator = findViewById(R.id.indicator_view_month_pay_tab);
        singlePayIndicator = findViewById(R.id.indicator_view_single_tab);
        trackPayIndicator = findViewById(R.id.indicator_view_track_pay_tab);

        couponArrowView = findViewById(R.id.iv_coupon_arrow);
        couponSelectorView = findViewById(R.id.constraintLayout_couponBox);
        couponSelectorView.setOnClickListener(this);
        couponValueView = (TextView) findViewById(R.id.tv_coupon_value);
        couponRecyclerView = (RecyclerView) findViewById(R.id.recycle_couponBoard);
        // Two rows that scroll horizontally, so coupons fill columns of two: five coupons take
        // three columns.
        couponRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        payFailedGroup = findViewById(R.id.group_pay_failed);
        TextView refreshButton = (TextView) findViewById(R.id.tv_refresh_button_pay_failed);
        balanceView = (TextView) findViewById(R.id.tv_balance_pay_failed);
        payButton = (TextView) findViewById(R.id.tv_pay_button_pay_failed);
        payButton.setOnClickListener(this);

        trackGroup = (Group) findViewById(R.id.group_track);
        coverImageView = (CarImageView) findViewById(R.id.piv_cover_track);
        // The cover and the QR image get the same corner radius taken from dimen_4px.
        coverImageView.radius(ResourceUtils.getDimen(R.dimen.dimen_4px));
        coverImageView.setOnClickListener(this);
        loadingView = (TextView) findViewById(R.id.tv_loading_watermark_track);
        loadingView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title_track);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle_track);
        hintView = (TextView) findViewById(R.id.tv_hint_track);


        albumInfoGroup = (Group) findViewById(R.id.group_album_info);
        priceView = (TextView) findViewById(R.id.tv_album_price);
        priceUnitView = (TextView) findViewById(R.id.tv_album_price_unit);
        detailButton = (TextView) findViewById(R.id.tv_album_detail);
        detailButton.setOnClickListener(this);

        qrCodeGroup = (Group) findViewById(R.id.group_qr_code);
        qrCodeImage = (CarImageView) findViewById(R.id.car_iv_qr_code);
        qrCodeImage.radius(ResourceUtils.getDimen(R.dimen.dimen_4px));
        qrCodeImage.setOnClickListener(this);
        payTitleView = (TextView) findViewById(R.id.tv_pay_title);
        paySubtitleView = (TextView) findViewById(R.id.tv_pay_subtitle);
        payHintView = (TextView) findViewById(R.id.tv_pay_hint);

        retryGroup = (Group) findViewById(R.id.group_album_retry);
        messageView = (TextView) findViewById(R.id.tv_album_message);
        // initUi also runs on every configuration change, so the loading state shows again until
        // the presenter refreshes.
        showLoading();
    }

    @Override
    public void showCoverLoading() {
        // Shows the watermark with the loading text; showRetryLoading below uses the same view
        // with the retry text.
        loadingView.setText("加载中");
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryLoading() {
        loadingView.setText("点击重试");
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCoverImage(Bitmap image) {
        this.coverBitmap = image;
        // The watermark is hidden once an image arrives. The bitmap is also kept for the
        // enlarge-on-tap dialog.
        loadingView.setVisibility(View.GONE);
        coverImageView.setImageBitmap(image);
    }

    @Override
    public void loadCoverImage(String url) {
        // The fragment itself is the first argument; the placeholder drawable shows until the URL
        // loads, and all four corners are rounded with the dimen_4px radius.
        ImageLoader.loadImage(this, coverImage, url, R.drawable.default_placeholder_iting_class,
                ResourceUtils.getDimen(R.dimen.dimen_4px), ImageLoader.CornerType.ALL);
    }

    @Override
    public void setPayInfo(String titleValue, String subTitleValue, String hintValue) {
        payTitleView.setText(titleValue);
        paySubtitleView.setText(subTitleValue);
        if (payHintView != null) {
            // TextUtils.isEmpty treats null and "" alike, so either hides the hint with GONE and
            // the layout closes the gap instead of showing an empty line.
            if (TextUtils.isEmpty(hintValue)) {
                payHintView.setVisibility(View.GONE);
            } else {
                payHintView.setText(hintValue);
                payHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setQrCodeImage(Bitmap image) {
        this.qrCodeBitmap = image;
        qrCodeImage.setImageBitmap(image);
    }

    @Override
    public void setPriceInfo(String priceValue, String unit) {
        // Price and unit go to separate views, so a caller passes for example "30" and a unit
        // string rather than one combined text.
        priceView.setText(priceValue);
        priceUnitView.setText(unit);
    }

    @Override
    public void setPriceText(String text) {
        // Despite the name, the text goes to the album description view, not to the price view.
        descriptionView.setText(text);
    }

    @Override
    public void setAlbumCount(long count) {
        // The count is shown with the episode suffix, so 120 becomes "120集".
        albumCountView.setText(count + "集");
    }

    @Override
    public void setPayTitles(String title, String subTitles, String hintValue) {
        titleView.setText(title);
        subtitleView.setText(subTitles);
        // Same empty-hint rule as setPayInfo, but hintView is assumed present in both layouts.
        if (TextUtils.isEmpty(hintValue)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hintValue);
        }
    }

    /**
     * Each show*State method sets all five card groups and leaves exactly one visible, so no state
     * has to undo the previous one.
     */
    @Override
    public void showMonthPayState() {
        // In the month state the month tab is white and the other two are gray, and only the album
        // info card stays visible.
        monthPayIndicator.setVisibility(View.VISIBLE);
        singlePayIndicator.setVisibility(View.INVISIBLE);
        trackPayIndicator.setVisibility(View.INVISIBLE);
        monthPayTab.setTextColor(getResources().getColor(R.color.white));
        singlePayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        trackPayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        albumInfoGroup.setVisibility(View.VISIBLE);
        trackGroup.setVisibility(View.GONE);
        payFailedGroup.setVisibility(View.GONE);
        retryGroup.setVisibility(View.GONE);
        qrCodeGroup.setVisibility(View.GONE);
    }

    @Override
    public void showSinglePayState() {
        monthPayIndicator.setVisibility(View.VISIBLE);
        singlePayIndicator.setVisibility(View.INVISIBLE);
        trackPayIndicator.setVisibility(View.INVISIBLE);
        monthPayTab.setTextColor(getResources().getColor(R.color.white));
        singlePayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        trackPayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        albumInfoGroup.setVisibility(View.GONE);
        trackGroup.setVisibility(View.GONE);
        payFailedGroup.setVisibility(View.GONE);
        retryGroup.setVisibility(View.GONE);
        // In the single-pay state the QR card is shown directly instead of the album info card.
        qrCodeGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrackPayState() {
        monthPayIndicator.setVisibility(View.INVISIBLE);
        singlePayIndicator.setVisibility(View.VISIBLE);
        trackPayIndicator.setVisibility(View.INVISIBLE);
        monthPayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        singlePayTab.setTextColor(getResources().getColor(R.color.white));
        trackPayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        albumInfoGroup.setVisibility(View.GONE);
        // In the track state the track cover card is the one left visible.
        trackGroup.setVisibility(View.VISIBLE);
        payFailedGroup.setVisibility(View.GONE);
        retryGroup.setVisibility(View.GONE);
        qrCodeGroup.setVisibility(View.GONE);
    }

    @Override
    public void showPayFailedState() {
        monthPayIndicator.setVisibility(View.INVISIBLE);
        singlePayIndicator.setVisibility(View.INVISIBLE);
        trackPayIndicator.setVisibility(View.VISIBLE);
        monthPayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        singlePayTab.setTextColor(getResources().getColor(R.color.text_color_C9C9C9_100));
        trackPayTab.setTextColor(getResources().getColor(R.color.white));
        albumInfoGroup.setVisibility(View.GONE);
        trackGroup.setVisibility(View.GONE);
        // In the pay-failed state the balance card is visible; setBalance decides whether its
        // button can be pressed.
        payFailedGroup.setVisibility(View.VISIBLE);
        qrCodeGroup.setVisibility(View.GONE);
        retryGroup.setVisibility(View.GONE);
    }

    @Override
    public void showQrCodeState() {
        // The tabs and indicators are not touched here, so whichever tab the previous state
        // highlighted stays highlighted.
        albumInfoGroup.setVisibility(View.GONE);
        trackGroup.setVisibility(View.GONE);
        payFailedGroup.setVisibility(View.GONE);
        retryGroup.setVisibility(View.GONE);
        qrCodeGroup.setVisibility(View.VISIBLE);
        // Any enlarged image dialog is closed when this state is entered.
        if (qrCodeDialog != null) {
            qrCodeDialog.close();
        }
    }

    @Override
    public void showNoCouponState() {
        // Disabling clicks means onClick never reaches toggleCouponSelector when there is nothing
        // to choose, and the arrow is reset to 0 so it shows the collapsed direction.
        couponSelectorView.setClickable(false);
        couponValueView.setText("暂无可用券");
        couponRecyclerView.setVisibility(View.INVISIBLE);
        couponEmptyGroup.setVisibility(View.VISIBLE);
        couponArrowView.setRotation(0);
    }

    @Override
    public void showCoupons(List<IOTCouponInfo> couponList, IOTCouponInfo selectedCoupon, boolean expand) {
        // Clicks are turned back on because an earlier showNoCouponState may have disabled them.
        couponSelectorView.setClickable(true);
        if (selectedCoupon == null) {
            couponValueView.setText("选择优惠券");
        } else {
            // The value and unit strings are joined without a space, so a value of "10" with unit
            // "元" shows "10元".
            couponValueView.setText(selectedCoupon.getShowValueStr() + selectedCoupon.getShowUnit());
        }
        if (expand) {
            // The arrow is rotated 180 degrees to point the expanded way; the collapsed branch
            // puts it back to 0.
            couponArrowView.setRotation(180);
            couponRecyclerView.setVisibility(View.VISIBLE);
            couponEmptyGroup.setVisibility(View.GONE);
            // Because the adapter is rebuilt on each call, the highlighted coupon always comes
            // from selectedCoupon rather than from state kept in an older adapter.
            ChooseAlbumCouponAdapter adapter = new ChooseAlbumCouponAdapter(couponList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The position indexes couponList as passed in this call, so the presenter has
                    // to resolve it against the same list.
                    getPresenter().selectCoupon(i);
                }
            });
            adapter.setSelectedCoupon(selectedCoupon);
            couponRecyclerView.setAdapter(adapter);
        } else {
            // When collapsed, the previous adapter is left in place and the list is only hidden.
            couponArrowView.setRotation(0);
            couponRecyclerView.setVisibility(View.INVISIBLE);
            couponEmptyGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBalance(String balance, boolean payEnable) {
        // The balance string is shown as given; only payEnable decides the button's text,
        // background and clickability.
        balanceView.setText(balance);
        if (payEnable) {
            payButton.setClickable(true);
            payButton.setText("一键支付");
            payButton.setBackgroundResource(R.drawable.round_corner_0_e73853_ffc752_1_gd);
        } else {
            // A non-clickable button never delivers the tv_pay_button_pay_failed case to onClick,
            // so pay() cannot be triggered while the balance is insufficient.
            payButton.setClickable(false);
            payButton.setText("余额不足");
            payButton.setBackgroundResource(R.drawable.round_corner_0_a6a6a6_1_gd);
        }
    }

    @Override
    public void setMessage(String message) {
        // Sets the message text of the retry card.
        messageView.setText(message);
    }

    @Override
    public int getContainerLayoutId() {
        // The vertical-screen layout is picked at inflation. Both layouts must contain every id
        // looked up in initUi, since the results are used without null checks; payHintView is the
        // only exception.
        return DeviceUtils.isVerticalScreen() ? R.layout.fragment_pay_vip_v : R.layout.fragment_pay_vip;
    }

    @Override
    protected Presenter createPresenter() {
        // Each fragment instance creates its own PayAlbumPresenter, which is returned through
        // getPresenter for all clicks.
        return new PayAlbumPresenter();
    }

    @Override
    public String returnLogicPageTitle() {
        // Fixed page title string returned to the base class.
        return "购买专辑tab页";
    }


    /**
     * Arguments for buying a whole album: only the album id and PRICE_TYPE_ALBUM under
     * BUNDLE_KEY_PAY_TYPE.
     */
    public static Bundle newAlbumArguments(long albumId) {
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_KEY_ALBUM_ID, albumId);
        bundle.putInt(BUNDLE_KEY_PAY_TYPE, PRICE_TYPE_ALBUM);
        return bundle;
    }

    /**
     * Arguments for buying selected tracks: the description and the track id string are stored as
     * given, along with PRICE_TYPE_SINGLE.
     */
    public static Bundle newArguments(long albumId, String description, String trackIds) {
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_KEY_ALBUM_ID, albumId);
        bundle.putString(BUNDLE_KEY_PAY_DESCRPTION, description);
        bundle.putString(BUNDLE_KEY_TRACK_IDS, trackIds);
        bundle.putInt(BUNDLE_KEY_PAY_TYPE, PRICE_TYPE_SINGLE);
        return bundle;
    }


    /**
     * The given bundle is modified in place and becomes the fragment's arguments. Pass a fresh
     * bundle from newAlbumArguments or newArguments, not one shared with another fragment.
     */
    public static PayAlbumSubFragment newInstance(Bundle bundle, boolean isHuodong) {
        PayAlbumSubFragment fragment = new PayAlbumSubFragment();
        bundle.putBoolean(BUNDLE_KEY_HUODONG, isHuodong);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initUi(null) rebinds every view field and click listener, and refresh then asks the
     * presenter to push its data and state into them again. The bitmap fields are not reset here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the change first; then the views from the newly chosen layout are
        // rebound.
        Log.i("payalbumsubfragment", "PayAlbumSubFragment/onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        initUi(null);
        // After initUi has rebound the views and shown loading again, refresh asks the presenter
        // to fill them; without it the new views would stay in the loading state.
        getPresenter().refresh();
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view id registered in initUi; views not listed fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.tv_title_buy:
                // The event is logged before buy is called, so it is recorded whatever buy then
                // does.
                EventTracker.trackEvent(19586, "dialogClick");
                getPresenter().buy();
                break;
            case R.id.tv_pay_tab_month_pay:
                // The presenter's good id is sent as a string property with the tab-click event.
                EventTracker.trackEventWithProperty(19587, "dialogClick", "goodId", String.valueOf(getPresenter().getGoodId()));
                getPresenter().selectMonthPay();
                break;
            case R.id.tv_pay_tab_single_pay:
                EventTracker.trackEventWithProperty(19588, "dialogClick", "goodId", String.valueOf(getPresenter().getGoodId()));
                getPresenter().selectSinglePay();
                break;
            case R.id.tv_pay_tab_track_pay:
                EventTracker.trackEventWithProperty(19589, "dialogClick", "goodId", String.valueOf(getPresenter().getGoodId()));
                getPresenter().selectTrackPay();
                break;
            case R.id.constraintLayout_couponBox:
                EventTracker.trackEvent(19584, "dialogClick");
                // Reachable only while the selector is clickable, that is after showCoupons and
                // not after showNoCouponState.
                getPresenter().toggleCouponSelector();
                break;
            case R.id.tv_pay_button_pay_failed:
                EventTracker.trackEventWithProperty(19590, "dialogClick", "goodId", String.valueOf(getPresenter().getGoodId()));
                // Reachable only after setBalance(…, true) has made the button clickable.
                getPresenter().pay();
                break;
            case R.id.tv_album_detail:
                // No tracker event is logged for the detail button.
                getPresenter().openAlbumDetail();
                break;
            case R.id.car_iv_qr_code:
                // Taps before the QR bitmap has arrived are ignored.
                if (qrCodeBitmap == null) {
                    return;
                }
                // One dialog is created lazily and shared by the QR code and the cover image, so
                // only one enlarged image is shown at a time.
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(getContext());
                }
                qrCodeDialog.show(qrCodeBitmap);
                break;
            case R.id.piv_cover_track:
                // Same guard and shared dialog as the QR case, so an enlarged cover replaces any
                // enlarged QR code in the same dialog.
                if (coverBitmap == null) {
                    return;
                }
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(getContext());
                }
                qrCodeDialog.show(coverBitmap);
                break;
            // The watermark is tappable in both its "加载中" and "点击重试" texts, and either tap asks
            // the presenter to load the cover again.
            case R.id.tv_loading_watermark_track:
                getPresenter().retryLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; the dialog and bitmap fields are not cleared here.
        super.onDestroy();
    }

    @Override
    public void showPayDialog(String message) {
        // A new dialog is built on every call, so repeated calls stack separate dialogs.
        NormalDialogStyle dialog = new NormalDialogStyle(_mActivity);
        // The confirm button is given no listener; the message is shown as passed under the fixed
        // purchase-notes title.
        dialog.setConfirmButton("我知道了", null);
        dialog.setContent(message);
        dialog.setTitle("购买须知");
        dialog.show();
    }
}
