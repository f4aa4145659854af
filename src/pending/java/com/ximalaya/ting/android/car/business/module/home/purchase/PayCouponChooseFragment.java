/*
 * Shows a dialog listing the coupons carried by an IOTCouponPay and lets the user pick at most one
 * of them or clear the pick. newInstance puts the pay object into the arguments and attaches a
 * soft-referenced callback, readArguments reads the pay object back, and onViewReady builds the
 * list from its promo code list. Tapping a row updates the shared selectedPromoCode field,
 * rewrites every item's selected flag, refreshes the adapter and reports the chosen coupon, or
 * null when cleared, through the callback. setSelectedPromoCode drives the same flags from outside
 * the dialog.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.Callback;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PayCouponChooseAdapter;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle2;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponPay;

import java.lang.ref.SoftReference;

public class PayCouponChooseFragment extends DefaultDialogTempleteFragment {

    private RecyclerView recyclerView;
    PayCouponChooseAdapter adapter;
    IOTCouponPay pay;
    Long selectedPromoCode; // 选择的优惠券PromoCode
    /**
     * Held softly, so the callback may already be gone when a row is tapped; each use checks get()
     * for null before calling it.
     */
    SoftReference<Callback<IOTCouponInfo>> callbackReference;

    /**
     * Only pay goes into the arguments bundle; the callback is set directly on the instance and is
     * not part of the saved arguments.
     */
    public static PayCouponChooseFragment newInstance(IOTCouponPay pay,SoftReference<Callback<IOTCouponInfo>> callbackReference) {
        Bundle bundle = new Bundle();
        PayCouponChooseFragment fragment = new PayCouponChooseFragment();
        bundle.putParcelable("bundle_key_coupon_info",pay);
        fragment.setArguments(bundle);
        fragment.setCallback(callbackReference);
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return "优惠券选择弹窗";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public Long getSelectedPromoCode() {
        return selectedPromoCode;
    }

    @Override
    public void onCloseRequested() {
        aM();
    }

    @Override
    public void readArguments(Bundle bundle) {
        pay = bundle.getParcelable("bundle_key_coupon_info");
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter and the click handler both read pay.getPromoCodeList(), so pay must already
        // be read from the arguments here, and the clicked position i indexes that same list.
        adapter = new PayCouponChooseAdapter(pay.getPromoCodeList());
        adapter.setAutoSelect(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(n());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the same bottom gap, the size_20px dimension truncated to whole
                // pixels.
                outRect.bottom = (int) n().getResources().getDimension(R.dimen.size_20px);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                IOTCouponInfo itemAt=pay.getPromoCodeList().get(i);
                // With no callback reference at all, taps do nothing, not even change the
                // selection.
                if (callbackReference==null){
                    return;
                }
                // For coupons A (code 1) and B (code 2) with nothing chosen, tapping B stores 2,
                // flags only B and reports B; tapping B again takes the else branch, clears the
                // code and all flags and reports null.
                if (selectedPromoCode ==null || selectedPromoCode!= itemAt.getPromoCode()){ // 选中操作
                    selectedPromoCode=itemAt.getPromoCode();
                    for (IOTCouponInfo iotCouponInfo:adapter.getData()){
                        iotCouponInfo.setSelected(selectedPromoCode== iotCouponInfo.getPromoCode());
                    }
                    adapter.notifyDataSetChanged();
                    Callback<IOTCouponInfo> callback = callbackReference.get();
                    if (callback != null) {
                        callback.onResult(itemAt);
                    }
                }else{ // 取消操作
                    if (selectedPromoCode==itemAt.getPromoCode()){
                        selectedPromoCode=null;
                        for (IOTCouponInfo iotCouponInfo:adapter.getData()){
                            iotCouponInfo.setSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                        Callback<IOTCouponInfo> callback = callbackReference.get();
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the show-more child reacts: it opens a details dialog with the coupon
                // content aligned to the start, which a tap outside also closes.
                if (view.getId()==R.id.tv_show_more){
                    IOTCouponInfo itemAt= (IOTCouponInfo) baseQuickAdapter.getData().get(i);
                  new NormalDialogStyle2(context)
                          .setTitleText("优惠券详情")
                          .setOutsideCancelable(true)
                          .setContent(itemAt.getContent(), Gravity.START)
                          .setConfirmButton("我知道了","付费页面-优惠券详情弹框-我知道了")
                          .show();
                }
            }
        });
    }

    /**
     * May run before the view exists; then the adapter is null and only the field is stored.
     * Passing null clears every item's flag.
     */
    public void setSelectedPromoCode(Long selectedPromoCode) {
        this.selectedPromoCode = selectedPromoCode;
        if (adapter!=null){
            for (IOTCouponInfo iotCouponInfo:adapter.getData()){
                if (this.selectedPromoCode!=null&&iotCouponInfo.getPromoCode()== this.selectedPromoCode){
                    iotCouponInfo.setSelected(true);
                }else{
                    iotCouponInfo.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallback(SoftReference<Callback<IOTCouponInfo>> callback) {
        this.callbackReference = callback;
    }

    /**
     * After the base call the list is redrawn if the adapter already exists; on the first call the
     * view is not built yet, so the adapter is null and this step is skipped.
     */
    @Override
    public void a(FragmentManager fragmentManager, String tag){
        super.a(fragmentManager,tag);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fra_pay_coupon_choose;
    }
}
