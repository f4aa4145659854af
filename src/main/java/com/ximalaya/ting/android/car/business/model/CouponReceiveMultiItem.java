/*
 * Wraps one row of a multi-type coupon list, which is either a coupon entry (NORMAL) or a title
 * row that carries a count (TITLE). The list adapter reads getItemType to pick the row layout.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;

public class CouponReceiveMultiItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return type;
    }

    private int type;

    public IOTCouponInfo getIotCouponInfo() {
        return iotCouponInfo;
    }

    private IOTCouponInfo iotCouponInfo;

    public int getSize() {
        return size;
    }

    private int size;

    public static final int NORMAL = 1;
    public static final int TITLE =2;

    /**
     * A coupon row leaves size at 0.
     */
    public CouponReceiveMultiItem(IOTCouponInfo arguments){
        iotCouponInfo = arguments;
        type = NORMAL;
    }

    /**
     * A title row leaves iotCouponInfo null, so read getIotCouponInfo only when the type is
     * NORMAL.
     */
    public CouponReceiveMultiItem(int size){
        this.size = size;
        type = TITLE;
    }
}
