/*
 * Paged radio response holding a status code, page id and size, max page id, total count and the
 * RadioX entries. It has no setters or constructor arguments, so the values come only from JSON by
 * the annotated keys.
 */
package com.ximalaya.ting.android.car.business.model;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.d.g;

import java.util.List;

public class RadioXList extends g {

    @SerializedName("ret")
    private int mRet;
    @SerializedName("maxPageId")
    private int mMaxPageId;
    @SerializedName("totalCount")
    private int mTotalCount;
    @SerializedName("pageId")
    private int mPageId;
    @SerializedName("pageSize")
    private int mPageSize;
    @SerializedName("list")
    private List<RadioX> mRadioList;

    public int getRet() {
        return mRet;
    }

    public int getMaxPageId() {
        return mMaxPageId;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getPageId() {
        return mPageId;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public List<RadioX> getRadioList() {
        return mRadioList;
    }
}
