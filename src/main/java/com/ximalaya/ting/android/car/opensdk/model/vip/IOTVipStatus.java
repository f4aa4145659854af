/*
 * Describes a user's VIP membership, profile basics and sign info as one Gson-decoded response
 * with getters and setters. Dates and several status markers arrive as Strings while expireDays,
 * userId and vipId are int, so callers handle both kinds. The nested signInfo is decoded as its
 * own IOTSignInfo object from "sign_info".
 */
package com.ximalaya.ting.android.car.opensdk.model.vip;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * Description:  vip状态信息
 */
public class IOTVipStatus extends XimaIotDataResponse {

    /**
     * Both time fields are raw Strings and nothing here parses them, so they are not checked
     * against each other or against expireDays, and any comparison is up to the caller.
     */
    @SerializedName("create_time")
    private String createTime;

    @SerializedName("expire_date")
    private String expireDate;

    @SerializedName("expire_days")
    private int expireDays;

    /**
     * Text rather than a boolean, so a VIP check compares strings, and it is null when "is_vip" is
     * missing.
     */
    @SerializedName("is_vip")
    private String isVip;

    @SerializedName("logo_pic")
    private String logoPic;

    @SerializedName("nickname")
    private String nickname;

    /**
     * Null when "sign_info" is absent or null, so callers of getSignInfo must check before reading
     * it.
     */
    @SerializedName("sign_info")
    private IOTSignInfo signInfo;

    @SerializedName("user_id")
    private int userId;

    /**
     * vipExpireStatus and vipExpireStatusName come from separate keys and are not linked here, so
     * one may be set without the other.
     */
    @SerializedName("vip_expire_status")
    private String vipExpireStatus;

    @SerializedName("vip_expire_status_name")
    private String vipExpireStatusName;

    @SerializedName("vip_id")
    private int vipId;

    @SerializedName("vip_no")
    private String vipNo;

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getNickname() {
        return nickname;
    }

    public IOTSignInfo getSignInfo() {
        return signInfo;
    }

    public int getUserId() {
        return userId;
    }

    public String getVipExpireStatus() {
        return vipExpireStatus;
    }

    public String getVipExpireStatusName() {
        return vipExpireStatusName;
    }

    public int getVipId() {
        return vipId;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignInfo(IOTSignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipExpireStatus(String vipExpireStatus) {
        this.vipExpireStatus = vipExpireStatus;
    }

    public void setVipExpireStatusName(String vipExpireStatusName) {
        this.vipExpireStatusName = vipExpireStatusName;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
}
