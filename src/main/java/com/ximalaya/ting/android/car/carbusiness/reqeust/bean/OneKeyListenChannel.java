/*
 * Channel record mapped by Gson from snake_case keys, and also Serializable and cloneable. The
 * String fields default to empty strings and both flags default to true, so a channel built with
 * new, or parsed from JSON missing those keys, starts checked and checkable. A JSON null or a
 * setter call can still set any String field to null. Only getRelativeId maps that back to an
 * empty string.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneKeyListenChannel  implements Serializable, Cloneable {
    /**
     * Pins the serialization id so it is not computed from the class shape.
     */
    private static final long serialVersionUID = -6255852435925928265L;

    @SerializedName("channel_id")
    private int channelId;

    @SerializedName("channel_name")
    private String channelName = ""; // 频道名

    @SerializedName("channel_property")
    private String channelProperty = ""; // 频道属性

    @SerializedName("cover_url")
    private String coverUrl = ""; // 频道图片

    @SerializedName("order_num")
    private String orderNum = ""; // 编号

    @SerializedName("relative_id")
    private String relativeId = "";

    @SerializedName("isChecked")
    private boolean isChecked = true;
    @SerializedName("canCheck")
    private boolean canCheck = true;

    /**
     * Named canCheck rather than getCanCheck, so tools that look for get/is prefixes will not
     * treat it as a property. Gson is unaffected, because it reads the field directly.
     */
    public boolean canCheck() {
        return this.canCheck;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getChannelProperty() {
        return this.channelProperty;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    /**
     * Returns an empty string when the field is null, for example after setRelativeId(null), so
     * callers of this getter never get null. The other getters return their field as is.
     */
    public String getRelativeId() {
        String relativeId = this.relativeId;
        if (relativeId == null) {
            relativeId = "";
        }
        return relativeId;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelProperty(String channelProperty) {
        this.channelProperty = channelProperty;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    /**
     * Builds a new instance through the default constructor, then overwrites all eight fields, so
     * the copy matches whatever the defaults are. Object.clone is never called, so no
     * CloneNotSupportedException can arise, and the narrowed return type spares callers a cast.
     * The copy shares the same String instances.
     */
    @Override
    public OneKeyListenChannel clone() {
        OneKeyListenChannel oneKeyListenChannel = new OneKeyListenChannel();
        oneKeyListenChannel.channelId = this.channelId;
        oneKeyListenChannel.channelName = this.channelName;
        oneKeyListenChannel.channelProperty = this.channelProperty;
        oneKeyListenChannel.coverUrl = this.coverUrl;
        oneKeyListenChannel.orderNum = this.orderNum;
        oneKeyListenChannel.relativeId = this.relativeId;
        oneKeyListenChannel.isChecked = this.isChecked;
        oneKeyListenChannel.canCheck = this.canCheck;
        return oneKeyListenChannel;
    }
}
