/*
 * Wraps the list under the JSON key "tips". If that key is missing the list stays null, so callers
 * must handle null as well as an empty list.
 */
package com.ximalaya.ting.android.car.opensdk.model.customactivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IotBottomActivityBean {
    @SerializedName("tips")
    List<IotBottomActivity> iotBottomActivities;

    public List<IotBottomActivity> getIotBottomActivities() {
        return iotBottomActivities;
    }

    public void setIotBottomActivities(List<IotBottomActivity> iotBottomActivities) {
        this.iotBottomActivities = iotBottomActivities;
    }
}
