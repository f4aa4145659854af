/*
 * Gson-mapped entry of a radio collection: an IOTRadio plus a selected flag, an order number and a
 * top flag.
 */
package com.ximalaya.ting.android.car.carbusiness.module.collect.radio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;

@Keep
public class RadioCollectWrapper {
    @SerializedName("radio")
    private IOTRadio radio;
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("order_num")
    private int orderNum;
    private boolean mIsTop;

    public RadioCollectWrapper() {
    }

    public RadioCollectWrapper(IOTRadio radio, boolean selected, int orderNum, boolean isTop) {
        this.radio = radio;
        this.selected = selected;
        this.orderNum = orderNum;
        this.mIsTop = isTop;
    }

    public boolean getIsTop() {
        return this.mIsTop;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public IOTRadio getRadio() {
        return this.radio;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setIsTop(boolean isTop) {
        this.mIsTop = isTop;
    }

    public void setOrderNum(int n) {
        this.orderNum = n;
    }

    public void setRadio(IOTRadio radio) {
        this.radio = radio;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
