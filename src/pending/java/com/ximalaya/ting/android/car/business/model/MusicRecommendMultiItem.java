/*
 * Pairs a music sheet with a row type, such as NORMAL, MORE or GUESS_LICK, for a multi-item
 * adapter; getItemType returns the type given to the constructor, and neither field can change
 * later.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rich.czlylibary.bean.MusicSheetInfo;

public class MusicRecommendMultiItem implements MultiItemEntity {

    public final static int NORMAL = 1;
    public final static int MORE = 2;
    public final static int GUESS_LICK=3;

    private int mType;
    private MusicSheetInfo sheetInfo;

    public MusicRecommendMultiItem(int type, MusicSheetInfo tuningInfo) {
        mType = type;
        sheetInfo = tuningInfo;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public MusicSheetInfo getMusicSheetInfo() {
        return sheetInfo;
    }
}
