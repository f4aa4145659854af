/*
 * Binds coupon rows for the payment coupon chooser: validity range, value and unit, a background
 * that differs for VIP coupons, and a mark driven by each coupon's own selected flag. setEditable
 * toggles one more view on every row. hideDetails switches between showing a clickable view with
 * name and title hidden, and showing name and title instead.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.carbusiness.util.TimeFormatter;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.ArrayList;

public class PayCouponChooseAdapter extends XmCarBaseAdapter<IOTCouponInfo, BaseViewHolder> {
    /**
     * Read in convert, so a change takes effect on rows as they are next bound.
     */
    boolean editable = false;
    boolean hideDetails = true;

    public PayCouponChooseAdapter(ArrayList<IOTCouponInfo> list) {
        super(2131427555, list);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder holder, IOTCouponInfo item) {
        holder.setText(2131231488, TimeFormatter.format(item.getStartTime()) + " - " + TimeFormatter.format(item.getEndTime()));
        holder.setText(2131231485, item.getShowValueStr());
        holder.setText(2131231487, item.getShowUnit());
        holder.setBackgroundRes(2131230821, item.isVipCoupon() ? 2131165451 : 2131165448);
        holder.getView(2131230818).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.getView(2131230819).setVisibility(editable ? View.VISIBLE : View.GONE);

        // In the hidden mode the extra view gets a child click listener, so the owner can react to
        // taps on it.
        if (hideDetails) {
            holder.setVisible(2131231590, true);
            holder.addOnClickListener(2131231590);
            holder.setVisible(2131231486, false);
            holder.setVisible(2131231483, false);
        } else {
            holder.setText(2131231486, item.getName());
            holder.setText(2131231483, item.getShowTitle());
            holder.setVisible(2131231486, true);
            holder.setVisible(2131231483, true);
            holder.setVisible(2131231590, false);
        }
    }

}
