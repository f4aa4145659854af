/*
 * Holds one page of the live home feed as parsed by Gson. It carries the live entries, the
 * category groups shown alongside them, and the last_page flag from the response.
 */
package com.ximalaya.ting.android.car.opensdk.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTCategoryVo;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

import java.util.List;

public class IOTLiveHomePage extends XimaIotDataResponse {

    @SerializedName("lives")
    private List<IOTLive> mIOTLives;
    @SerializedName("category_vo_list")
    private List<IOTCategoryVo> mIOTCategoryVos;
    /**
     * Stays false when the key is missing, because Gson leaves an absent primitive at its default,
     * so a response without it reads as not the last page.
     */
    @SerializedName("last_page")
    private boolean mLastPage;

    public List<IOTCategoryVo> getIOTCategoryVos() {
        return mIOTCategoryVos;
    }

    public List<IOTLive> getIOTLives() {
        return mIOTLives;
    }

    public boolean getLastPage() {
        return mLastPage;
    }

    public void setIOTCategoryVos(List<IOTCategoryVo> IOTCategoryVos) {
        mIOTCategoryVos = IOTCategoryVos;
    }

    public void setIOTLives(List<IOTLive> IOTLives) {
        mIOTLives = IOTLives;
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }
}
