/*
 * Gson model of one recommend tab with an id, a name and a type.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

public class IOTRecommendTab {
    /**
     * Boxed Long and Integer, so a missing tab_id or tab_type reads as null rather than 0; a
     * caller that unboxes them must check for null first.
     */
    @SerializedName("tab_id")
    private Long tabId;
    @SerializedName("tab_name")
    private String tabName;
    @SerializedName("tab_type")
    private Integer tabType;

    public Long getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public Integer getTabType() {
        return tabType;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(Integer tabType) {
        this.tabType = tabType;
    }
}
