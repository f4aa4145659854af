/*
 * Wraps one row of a multi-type gift list, which is either a gift entry (NORMAL) or a title row
 * with a count (TITLE). getItemType picks the row layout.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.pay.gift.IOTGift;

public class LimiteFreeReceiveMultiItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return type;
    }

    private int type;

    public IOTGift getGift() {
        return gift;
    }

    private IOTGift gift;

    public int getSize() {
        return size;
    }

    private int size;

    public static final int NORMAL = 1;
    public static final int TITLE =2;

    /**
     * A gift row leaves size at 0.
     */
    public LimiteFreeReceiveMultiItem(IOTGift arguments){
        gift = arguments;
        type = NORMAL;
    }

    /**
     * A title row leaves gift null, so call getGift only on NORMAL rows.
     */
    public LimiteFreeReceiveMultiItem(int size){
        this.size = size;
        type = TITLE;
    }
}
