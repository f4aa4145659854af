/*
 * Wraps a list of album categories and a separate count, which Gson fills from "category_list" and
 * "category_size".
 */
package com.ximalaya.ting.android.car.opensdk.model.vip;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

public class IOTCategoryAlbumsResult extends XimaIotDataResponse {

    @SerializedName("category_list")
    List<IOTBusinessVirtualAlbumCategory> categoryList;

    /**
     * Read from its own key and not computed from categoryList, and neither setter updates the
     * other, so the count and the list length can disagree.
     */
    @SerializedName("category_size")
    int categorySize;

    public List<IOTBusinessVirtualAlbumCategory> getCategoryList() {
        return categoryList;
    }

    public int getCategorySize() {
        return categorySize;
    }

    public void setCategoryList(List<IOTBusinessVirtualAlbumCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCategorySize(int categorySize) {
        this.categorySize = categorySize;
    }
}
