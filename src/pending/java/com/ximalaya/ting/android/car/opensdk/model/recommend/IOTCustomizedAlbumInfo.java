/*
 * Paged album result on top of XimaIotDataResponse: the albums under items plus the limit, offset
 * and total values as Gson reads them.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

import java.util.List;

public class IOTCustomizedAlbumInfo extends XimaIotDataResponse {
    @SerializedName("items")
    private List<IOTAlbumFull> mIOTAlbumFulls;
    /**
     * limit, offset and total are stored as sent and each reads 0 when absent; nothing here checks
     * that offset plus the list size stays within total.
     */
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("total")
    private int mTotal;

    /**
     * Returns the list itself, or null when items was absent.
     */
    public List<IOTAlbumFull> getIOTAlbumFulls() {
        return mIOTAlbumFulls;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setIOTAlbumFulls(List<IOTAlbumFull> IOTAlbumFulls) {
        mIOTAlbumFulls = IOTAlbumFulls;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
