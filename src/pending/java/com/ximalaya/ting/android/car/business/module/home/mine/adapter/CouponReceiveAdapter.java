/*
 * Binds a list of coupon-receive rows in which each item's type picks its layout. Type 2 rows show
 * a headline with the coupon count. Type 1 rows show one coupon's title, value and unit, plus a
 * background chosen by whether it is a VIP coupon. The constructor registers both layouts, and
 * convert dispatches on the item type to one of two private binders.
 */
package com.ximalaya.ting.android.car.business.module.home.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.business.model.CouponReceiveMultiItem;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.List;

/**
 * 优惠券领取适配器
 */
public class CouponReceiveAdapter extends XmCarBaseMultiItemAdapter<CouponReceiveMultiItem, BaseViewHolder> {
    public CouponReceiveAdapter(List<CouponReceiveMultiItem> items) {
        super(items);
        addItemType(2, 2131427517);
        addItemType(1, 2131427516);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponReceiveMultiItem couponReceiveMultiItem) {
        // 1: 优惠券项, 2: 标题项
        switch (couponReceiveMultiItem.getItemType()) {
            case 1:
                bindCoupon(baseViewHolder, couponReceiveMultiItem);
                break;
            case 2:
                bindTitle(baseViewHolder, couponReceiveMultiItem);
                break;
            default:
                break;
        }
    }

    private void bindTitle(BaseViewHolder baseViewHolder, CouponReceiveMultiItem couponReceiveMultiItem) {
        // With a size of 3, the %d placeholder puts the count 3 inside the message.
        String title = String.format("恭喜你获得%d张优惠券", couponReceiveMultiItem.getSize());
        baseViewHolder.setText(R.id.title, title);
    }

    private void bindCoupon(BaseViewHolder baseViewHolder, CouponReceiveMultiItem multiItem) {
        baseViewHolder.setText(2131231483, multiItem.getIotCouponInfo().getShowTitle());
        baseViewHolder.setText(2131231485, multiItem.getIotCouponInfo().getShowValueStr());
        baseViewHolder.setText(2131231487, multiItem.getIotCouponInfo().getShowUnit());

        // The default background applies unless the coupon is a VIP coupon, in which case the
        // alternate drawable replaces it.
        int background = 2131165447;
        if (multiItem.getIotCouponInfo().isVipCoupon()) background = 2131165450;
        baseViewHolder.setBackgroundRes(2131230810, background);
    }
}
