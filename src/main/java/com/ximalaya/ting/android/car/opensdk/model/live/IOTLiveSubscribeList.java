/*
 * Parses the hot live list of a subscription response together with a companion link string. Gson
 * fills both directly from their JSON keys, and each stays null when its key is absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

import java.util.List;

public class IOTLiveSubscribeList extends XimaIotDataResponse {

    @SerializedName("living_hot_iting_url")
    private String mLivingHotItingUrl;
    @SerializedName("living_hot_list")
    private List<IOTLive> mLivingHotList;

    public String getLivingHotItingUrl() {
        return mLivingHotItingUrl;
    }

    public List<IOTLive> getLivingHotList() {
        return mLivingHotList;
    }

    /**
     * Sets the living_hot_list entries; the method is spelled seLivingHotList, so callers must use
     * that exact name.
     */
    public void seLivingHotList(List<IOTLive> livingHotList) {
        mLivingHotList = livingHotList;
    }

    public void setLivingHotItingUrl(String livingHotItingUrl) {
        mLivingHotItingUrl = livingHotItingUrl;
    }
}
