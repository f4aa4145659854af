/*
 * Binds coupon rows whose label joins each coupon's display value and unit, and gives the row
 * matching the coupon passed to setSelectedCoupon a different background from the rest.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class ChooseAlbumCouponAdapter extends XmCarBaseAdapter<IOTCouponInfo, BaseViewHolder> {

    private IOTCouponInfo selectedCoupon;

    public ChooseAlbumCouponAdapter(List<IOTCouponInfo> data) {
        super(2131427508, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTCouponInfo item) {
        // A row counts as selected only when both coupon id and promo code match the stored
        // coupon; with no stored coupon, every row gets the other background.
        if (selectedCoupon != null && selectedCoupon.getCouponId() == item.getCouponId()
            && selectedCoupon.getPromoCode() == item.getPromoCode()) {
            helper.setBackgroundRes(2131231645, 2131165706);
        } else {
            helper.setBackgroundRes(2131231645, 2131165707);
        }
        helper.setText(2131231645, item.getShowValueStr() + item.getShowUnit());
    }

    public void setSelectedCoupon(IOTCouponInfo selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }
}
