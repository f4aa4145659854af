/*
 * Holds one row of a category home page list. It carries the row type chosen by the caller
 * (NORMAL, MORE or SUB_CATEGORY), an optional paid-album entry and a category id, and getItemType
 * returns the type unchanged.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;

public class CategoryMainPageMultiItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return mType;
    }

    private int mType;
    /**
     * Stored as long although the constructor takes an int.
     */
    private long mCategoryId;

    public IOTAlbumPay getAlbumPay() {
        return albumPay;
    }

    private IOTAlbumPay albumPay;

    public static final int NORMAL = 1;
    public static final int MORE = 2;
    public static final int SUB_CATEGORY = 3;

    /**
     * Nothing checks that type and pay match, so a MORE or SUB_CATEGORY row may carry a null
     * album.
     */
    public CategoryMainPageMultiItem(int type, IOTAlbumPay pay, int categoryId) {
        mType = type;
        albumPay = pay;
        mCategoryId = categoryId;
    }
}
