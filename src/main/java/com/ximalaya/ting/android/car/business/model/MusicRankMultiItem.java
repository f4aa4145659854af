/*
 * Pairs a music rank entry with a row type, such as NORMAL or MORE, which getItemType reports to a
 * multi-item adapter; both are fixed in the constructor since there are no setters.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.migu.MusicRankInfo;

public class MusicRankMultiItem implements MultiItemEntity {

    public final static int NORMAL = 1;
    public final static int MORE = 2;

    private int mType;
    private MusicRankInfo rankInfo;

    public MusicRankMultiItem(int type, MusicRankInfo rankInfo) {
        mType = type;
        this.rankInfo = rankInfo;
    }


    @Override
    public int getItemType() {
        return mType;
    }

    public MusicRankInfo getRankInfo() {
        return rankInfo;
    }
}
