/*
 * One icon entry of four strings, read and written by Gson and editable through setters: version
 * number, title, icon and appkey.
 */
package com.ximalaya.ting.android.car.opensdk.model.ops;

import com.google.gson.annotations.SerializedName;

public class IotWellnessIconInfo {
    /**
     * Each SerializedName repeats its field name, which keeps the JSON keys fixed even if a field
     * is renamed or the Gson instance sets a naming policy.
     */
    @SerializedName("versionNo")
    private String versionNo;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("appkey")
    private String appkey;

    public String getAppkey() {
        return appkey;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

}
