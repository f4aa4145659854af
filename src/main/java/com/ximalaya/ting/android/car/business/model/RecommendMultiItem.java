/*
 * Wraps one recommendation card so a multi-type list adapter can pick its layout: the type given
 * to the constructor, BIG or OTHER, comes back from getItemType, and the card is kept as given for
 * binding.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import androidx.annotation.Nullable;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;

public class RecommendMultiItem implements MultiItemEntity {

    public static final int BIG = 1;
    public static final int OTHER = 2;
    private IOTCardVO mIOTCardVO;
    private int mType;

    public RecommendMultiItem(int type, IOTCardVO cardVo) {
        super();
        mType = type;
        mIOTCardVO = cardVo;
    }

    /**
     * The constructor does not check the card, so it may be null and binders must test it.
     */
    @Nullable
    public IOTCardVO getIOTCardVO() {
        return mIOTCardVO;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
