/*
 * Extends IOTPage with has_next, msg and code values, all kept as raw strings for Gson to fill.
 */
package com.ximalaya.ting.android.car.opensdk.model.rank;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;

public class IOTNewPage<D> extends IOTPage {
    @SerializedName("has_next")
    private String hasNext;


    /**
     * msg and code lack SerializedName, so under Gson's default naming they map to JSON keys
     * spelled like the fields.
     */
    private String msg;

    private String code;

    public String getCode() {
        return code;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
