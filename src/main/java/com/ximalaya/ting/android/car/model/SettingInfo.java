/*
 * Plain holder for one preference row: its name, an optional extra text that goes with the
 * hasExtra flag, and a showUpdate flag.
 */
package com.ximalaya.ting.android.car.model;

public class SettingInfo {
    /**
     * 偏好设置名称
     */
    private String name;
    /**
     * 是否有额外信息
     */
    private boolean hasExtra;
    /**
     * 额外信息
     */
    private String extraInfo;


    /**
     * Starts false, so a new row shows no update marker until setShowUpdate(true) is called.
     */
    private boolean showUpdate = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasExtra() {
        return hasExtra;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }
}
