/*
 * Gson target for a live response whose entries arrive under the show_list key; the inherited
 * response fields come from XimaIotDataResponse, and the list stays null when the key is missing.
 */
package com.ximalaya.ting.android.car.opensdk.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

import java.util.List;

public class IOTLiveDynamicContent extends XimaIotDataResponse {

    @SerializedName("show_list")
    private List<IOTLive> mIOTLives;

    public List<IOTLive> getIOTLives() {
        return mIOTLives;
    }

    public void setIOTLives(List<IOTLive> IOTLives) {
        mIOTLives = IOTLives;
    }
}
