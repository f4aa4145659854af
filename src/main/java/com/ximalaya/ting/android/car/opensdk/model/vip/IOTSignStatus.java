/*
 * Holds the state of a password-free payment agreement for one device as Gson-mapped fields with
 * getters and setters. Unlike the other models here it does not extend XimaIotDataResponse, so it
 * carries only its own nine fields.
 */
package com.ximalaya.ting.android.car.opensdk.model.vip;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 免密支付信息 主要包括签约、解约
 */
public class IOTSignStatus {


    @SerializedName("channel_type_id")
    private int channelTypeId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("domain")
    private int domain;

    /**
     * A String here, as in IOTProduct, so it passes along without conversion but needs parsing
     * before any day arithmetic.
     */
    @SerializedName("duration_days")
    private String durationDays;


    @SerializedName("group_id")
    private String groupId;

    /**
     * Text rather than a boolean, so a signed check compares strings, and a missing key gives null
     * rather than false.
     */
    @SerializedName("is_signed")
    private String isSigned;

    /**
     * A long, while channelTypeId, domain and statusId are int, so item ids beyond the int range
     * still decode.
     */
    @SerializedName("item_id")
    private long itemId;

    @SerializedName("sign_order_no")
    private String signOrderNo;

    @SerializedName("status_id")
    private int statusId;

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDomain() {
        return domain;
    }

    public String getDurationDays() {
        return durationDays;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public long getItemId() {
        return itemId;
    }

    public String getSignOrderNo() {
        return signOrderNo;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setSignOrderNo(String signOrderNo) {
        this.signOrderNo = signOrderNo;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
