package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import com.google.gson.annotations.SerializedName;

/**
 * 语义理解获取到的token和uid
 */
public class NLUToken {

    /**
     * Each field binds to the JSON key named in its annotation.
     */
    @SerializedName("osAccessToken")
    private String osAccessToken;
    /**
     * A missing key leaves the expiry at 0.
     */
    @SerializedName("osExpiresIn")
    private int osExpiresIn;
    @SerializedName("osRefreshToken")
    private String osRefreshToken;
    /**
     * The uid is an int, so Gson rejects a JSON value outside the int range here rather than
     * widening it. A missing key leaves it at 0.
     */
    @SerializedName("uid")
    private int uid;

    public String getOsAccessToken() {
        return osAccessToken;
    }

    public int getOsExpiresIn() {
        return osExpiresIn;
    }

    public String getOsRefreshToken() {
        return osRefreshToken;
    }

    public int getUid() {
        return uid;
    }

    public void setOsAccessToken(String osAccessToken) {
        this.osAccessToken = osAccessToken;
    }

    public void setOsExpiresIn(int osExpiresIn) {
        this.osExpiresIn = osExpiresIn;
    }

    public void setOsRefreshToken(String osRefreshToken) {
        this.osRefreshToken = osRefreshToken;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
