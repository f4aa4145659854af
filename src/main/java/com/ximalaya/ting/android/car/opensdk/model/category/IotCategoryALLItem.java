/*
 * Represents one titled section of the all-categories list, parsed by Gson from show_title and
 * categories; both getters return null when their key is missing, since no defaults are set.
 */
package com.ximalaya.ting.android.car.opensdk.model.category;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.IOT.XimaIotDataResponse;

import java.util.List;

public class IotCategoryALLItem extends XimaIotDataResponse {

    @SerializedName("show_title")
    private String title;
    @SerializedName("categories")
    private List<IotCategoryAllSubItem> items;

    public String getTitle() {
        return title;
    }

    public List<IotCategoryAllSubItem> getItems() {
        return items;
    }
}
