/*
 * Describes one boutique tab parsed by Gson, with its id, name and type, plus the aggregated
 * category groups under agg_categories, each holding its own subcategory list. All fields are
 * plain mutable values, and a missing key leaves the ints at 0 and the list null, so callers
 * should null-check getAggCategories.
 */
package com.ximalaya.ting.android.car.opensdk.model.boutique;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTBoutiqueCategoryTab {

    @SerializedName("tab_id")
    private int tabId;
    @SerializedName("tab_name")
    private String tabName;
    @SerializedName("tab_type")
    private int tabType;
    @SerializedName("agg_categories")
    private List<IOTAggCategory> aggCategories;

    public List<IOTAggCategory> getAggCategories() {
        return aggCategories;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setAggCategories(List<IOTAggCategory> aggCategories) {
        this.aggCategories = aggCategories;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
