/*
 * Gson-mapped record of the flags attached to a recognized item: an intent label, several flags
 * named isX about authorization, payment, VIP and free play, and a numeric price type. Each flag
 * is kept as a String exactly as received, so callers compare text rather than booleans. Any key
 * absent from the JSON leaves its field null.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import com.google.gson.annotations.SerializedName;

public class NLUKeyDataBean {
    /**
     * The intent label is kept as free text; nothing in this class limits it to a fixed set of
     * values.
     */
    @SerializedName("intentEnum")
    private String intentEnum;
    /**
     * This and the other isX fields are Strings, not booleans, so Gson stores whatever text the
     * JSON carries, and a missing key gives null rather than false.
     */
    @SerializedName("isAlbumAuthorized")
    private String isAlbumAuthorized;
    @SerializedName("isAuthorized")
    private String isAuthorized;
    @SerializedName("isConnectionPlay")
    private String isConnectionPlay;
    @SerializedName("isFree")
    private String isFree;
    @SerializedName("isFreePlayOver")
    private String isFreePlayOver;
    @SerializedName("isPaid")
    private String isPaid;
    @SerializedName("isVipCan")
    private String isVipCan;
    @SerializedName("isVipFree")
    private String isVipFree;
    @SerializedName("isVipOnly")
    private String isVipOnly;
    /**
     * This is the only numeric field. A missing key leaves it at 0, which cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("priceTypeId")
    private int priceTypeId;

    public String getIntentEnum() {
        return intentEnum;
    }

    public String getIsAlbumAuthorized() {
        return isAlbumAuthorized;
    }

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public String getIsConnectionPlay() {
        return isConnectionPlay;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsFreePlayOver() {
        return isFreePlayOver;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsVipCan() {
        return isVipCan;
    }

    public String getIsVipFree() {
        return isVipFree;
    }

    public String getIsVipOnly() {
        return isVipOnly;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public void setIntentEnum(String intentEnum) {
        this.intentEnum = intentEnum;
    }

    public void setIsAlbumAuthorized(String isAlbumAuthorized) {
        this.isAlbumAuthorized = isAlbumAuthorized;
    }

    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setIsConnectionPlay(String isConnectionPlay) {
        this.isConnectionPlay = isConnectionPlay;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsFreePlayOver(String isFreePlayOver) {
        this.isFreePlayOver = isFreePlayOver;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsVipCan(String isVipCan) {
        this.isVipCan = isVipCan;
    }

    public void setIsVipFree(String isVipFree) {
        this.isVipFree = isVipFree;
    }

    public void setIsVipOnly(String isVipOnly) {
        this.isVipOnly = isVipOnly;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }
}
