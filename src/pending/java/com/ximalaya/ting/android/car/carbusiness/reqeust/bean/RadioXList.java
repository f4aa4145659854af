/*
 * Read-only page of RadioX entries, extending f_2. It holds paging values (page id, max page id,
 * page size, total count) and a return code, each bound from the JSON key in its annotation. There
 * are no setters, so the fields are filled only by deserialization. A missing list key leaves
 * getRadioList returning null.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

import java.util.List;

public class RadioXList extends f_2 {
    @SerializedName("maxPageId")
    private int mMaxPageId;
    @SerializedName("pageId")
    private int mPageId;
    @SerializedName("pageSize")
    private int mPageSize;
    /**
     * The items are bound from the key "list"; this class performs no paging of its own.
     */
    @SerializedName("list")
    private List<RadioX> mRadioList;
    @SerializedName("ret")
    private int mRet;
    @SerializedName("totalCount")
    private int mTotalCount;

    public int getMaxPageId() {
        return mMaxPageId;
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

    public int getRet() {
        return mRet;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
