/*
 * Response type that adds a list of full tracks to XimaIotDataResponse; the field is
 * package-private and unannotated, so under Gson's default naming it binds only a key named
 * mIOTTrackFulls.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

public class IOTCustomizedTrackInfo extends XimaIotDataResponse {
    List<IOTTrackFull> mIOTTrackFulls;

    public List<IOTTrackFull> getIOTTrackFulls() {
        return mIOTTrackFulls;
    }

    public void setIOTTrackFulls(List<IOTTrackFull> IOTTrackFulls) {
        mIOTTrackFulls = IOTTrackFulls;
    }
}
