/*
 * Gson-mapped response body whose fields errCode, status, errmsg and message are bound by their
 * SerializedName keys. Success is judged from status alone, and the setters return the same object
 * so several can be chained.
 */
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseResponse;

public class RestResponse extends BaseResponse{
    @SerializedName("errCode")
    private int errCode = 0;

    @SerializedName("status")
    private int status = 0;

    @SerializedName("errmsg")
    private String errmsg = "";

    @SerializedName("message")
    private String message = "";

    /**
     * Only a status of exactly 200 counts; errCode is not checked, so status 200 with a nonzero
     * errCode still reports success.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns this, so calls chain, e.g. new RestResponse().setStatus(500).setErrCode(1).
     */
    public RestResponse setErrCode(int errCode) {
        this.errCode = errCode;

        return this;
    }

    public RestResponse setErrmsg(String errmsg) {
        this.errmsg = errmsg;

        return this;
    }

    public RestResponse setMessage(String message) {
        this.message = message;

        return this;
    }

    public RestResponse setStatus(int status) {
        this.status = status;

        return this;
    }
}
