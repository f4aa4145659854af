/*
 * Response type that adds a list of card modules to XimaIotDataResponse; the field has no
 * @SerializedName, so under Gson's default naming it matches only a key named mIOTCardModules.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

public class IOTCustomizedCardList extends XimaIotDataResponse {
    private List<IOTCardModule> mIOTCardModules;

    public List<IOTCardModule> getIOTCardModules() {
        return mIOTCardModules;
    }

    public void setmIOTCardModules(List<IOTCardModule> IOTCardModules) {
        mIOTCardModules = IOTCardModules;
    }
}
