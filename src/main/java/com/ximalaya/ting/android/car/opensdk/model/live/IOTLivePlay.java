/*
 * Carries the stream addresses for playing a live room as three string lists, one per format in
 * the response: flv, ts and aac. A list is left null when its key is absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

public class IOTLivePlay extends XimaIotDataResponse {

    /**
     * Bound to the flv_urls key and reached through getFly_urls and setFly_urls.
     */
    @SerializedName("flv_urls")
    private List<String> mFly_urls;
    @SerializedName("ts_urls")
    private List<String> mTs_urls;
    @SerializedName("aac_urls")
    private List<String> mAac_urls;

    public List<String> getAac_urls() {
        return mAac_urls;
    }

    public List<String> getFly_urls() {
        return mFly_urls;
    }

    public List<String> getTs_urls() {
        return mTs_urls;
    }

    public void setAac_urls(List<String> aac_urls) {
        this.mAac_urls = aac_urls;
    }

    public void setFly_urls(List<String> fly_urls) {
        this.mFly_urls = fly_urls;
    }

    public void setTs_urls(List<String> ts_urls) {
        this.mTs_urls = ts_urls;
    }
}
