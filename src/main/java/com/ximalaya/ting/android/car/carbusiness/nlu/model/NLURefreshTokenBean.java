/*
 * Gson-mapped record of the credentials returned on a token refresh: device and platform ids, plus
 * a third-party access token with its client id, expiry and user id. NLUResponseResult keeps a
 * list of these in its list field. Several keys are typed Object, so Gson fills them with whatever
 * JSON shape arrives (string, number, map, list or null), and callers must check and cast the
 * value before use.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import com.google.gson.annotations.SerializedName;

public class NLURefreshTokenBean {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("packageIdentifier")
    private Object packageIdentifier;
    @SerializedName("ptfId")
    private String ptfId;
    @SerializedName("serverAuthStaticKey")
    private Object serverAuthStaticKey;
    @SerializedName("thirdAccessToken")
    private String thirdAccessToken;
    @SerializedName("thirdClientId")
    private String thirdClientId;
    @SerializedName("thirdClientSecret")
    private Object thirdClientSecret;
    /**
     * The expiry is held as an int, and an absent key leaves it at 0. This class does not state
     * the unit.
     */
    @SerializedName("thirdExpiresIn")
    private int thirdExpiresIn;
    @SerializedName("thirdOpenId")
    private Object thirdOpenId;
    /**
     * The user id is held as a long, so ids beyond the int range still fit. An absent key leaves
     * it at 0.
     */
    @SerializedName("thirdUserId")
    private long thirdUserId;

    public String getDeviceId() {
        return deviceId;
    }

    public Object getPackageIdentifier() {
        return packageIdentifier;
    }

    public String getPtfId() {
        return ptfId;
    }

    public Object getServerAuthStaticKey() {
        return serverAuthStaticKey;
    }

    public String getThirdAccessToken() {
        return thirdAccessToken;
    }

    public String getThirdClientId() {
        return thirdClientId;
    }

    public Object getThirdClientSecret() {
        return thirdClientSecret;
    }

    public int getThirdExpiresIn() {
        return thirdExpiresIn;
    }

    public Object getThirdOpenId() {
        return thirdOpenId;
    }

    public long getThirdUserId() {
        return thirdUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageIdentifier(Object packageIdentifier) {
        this.packageIdentifier = packageIdentifier;
    }

    public void setPtfId(String ptfId) {
        this.ptfId = ptfId;
    }

    public void setServerAuthStaticKey(Object serverAuthStaticKey) {
        this.serverAuthStaticKey = serverAuthStaticKey;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        this.thirdAccessToken = thirdAccessToken;
    }

    public void setThirdClientId(String thirdClientId) {
        this.thirdClientId = thirdClientId;
    }

    public void setThirdClientSecret(Object thirdClientSecret) {
        this.thirdClientSecret = thirdClientSecret;
    }

    public void setThirdExpiresIn(int thirdExpiresIn) {
        this.thirdExpiresIn = thirdExpiresIn;
    }

    public void setThirdOpenId(Object thirdOpenId) {
        this.thirdOpenId = thirdOpenId;
    }

    public void setThirdUserId(long thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
