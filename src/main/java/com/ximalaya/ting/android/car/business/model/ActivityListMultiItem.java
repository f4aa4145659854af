/*
 * Wraps one limited-time activity card as a row for a multi-type list adapter. The row type starts
 * as ACTIVITY and can be changed through setmType. getItemType returns whatever value mType holds.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.customactivity.LimitActivityCard;

public class ActivityListMultiItem implements MultiItemEntity {

    public final static int ACTIVITY = 1;

    /**
     * The constructor takes no type, so every new item starts as ACTIVITY until setmType replaces
     * it.
     */
    private int mType = ACTIVITY;
    private LimitActivityCard mLimitActivityCard;


    public ActivityListMultiItem(LimitActivityCard limitActivityCard) {
        this.mLimitActivityCard = limitActivityCard;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public LimitActivityCard getmLimitActivityCard() {
        return mLimitActivityCard;
    }

    public int getmType() {
        return mType;
    }

    public void setmLimitActivityCard(LimitActivityCard mLimitActivityCard) {
        this.mLimitActivityCard = mLimitActivityCard;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
