/*
 * Gson model of a rank group tab with two lists side by side: the content items from content_list
 * and the rank tabs from rank_list. Nothing here pairs an item with a tab by index or by id, and
 * either list is null when its key is missing.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTRankGroupTab {
    @SerializedName("content_list")
    public List<IOTRankItemVO> iotRankItemVOS;
    @SerializedName("rank_list")
    public List<IOTRankTabVO> iotRankList;

    public List<IOTRankItemVO> getIotRankItemVOS() {
        return iotRankItemVOS;
    }

    public List<IOTRankTabVO> getIotRankList() {
        return iotRankList;
    }

    public void setIotRankItemVOS(List<IOTRankItemVO> iotRankItemVOS) {
        this.iotRankItemVOS = iotRankItemVOS;
    }

    public void setIotRankList(List<IOTRankTabVO> iotRankList) {
        this.iotRankList = iotRankList;
    }
}
