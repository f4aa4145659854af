/*
 * Carries login-request context (source page id, optional numeric params, trace source and an
 * attached dialog) and makes it Parcelable. writeToParcel and the Parcel constructor mirror each
 * other field by field. The dialog is never written, so it is lost after a parcel round trip.
 */
package com.ximalaya.ting.android.car.business.module.home.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.car.common.ui.dialog.AppDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginBundle implements Parcelable {
    /**
     * Shared mutable static instance with page id -1 and null params; a dialog set on it through
     * setDialog is seen wherever DEFAULT is used.
     */
    public static LoginBundle DEFAULT = new LoginBundle(-1, "登录弹框");
    private int mFromPage = -1;
    private Map<String, Long> params = new HashMap<>();
    private AppDialog mDialog;
    private String traceFrom = "";//登录来源

    public static final String TRACE_FROM = "traceFrom";

    public LoginBundle(int mFromPage, String traceFrom) {
        this.mFromPage = mFromPage;
        // Nulls params, overriding the field's HashMap initializer, so getParams can return null
        // for bundles built this way.
        this.params = null;
        this.traceFrom = traceFrom;
    }

    public int getFromId() {
        return mFromPage;
    }

    public Map<String, Long> getParams() {
        return params;
    }

    public String getTraceFrom() {
        return traceFrom;
    }

    public AppDialog getmDialog() {
        return mDialog;
    }

    public void setDialog(AppDialog mDialog) {
        this.mDialog = mDialog;
    }

    public LoginBundle(int mFromPage, Map<String, Long> params, String traceFrom) {
        this.mFromPage = mFromPage;
        this.params = params;
        this.traceFrom = traceFrom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this order: page id, entry count, key/value pairs, then trace source. The Parcel
     * constructor reads them back in the same order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mFromPage);
        if (this.params != null) {
            dest.writeInt(this.params.size());
            for (Map.Entry<String, Long> entry : this.params.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            // 读取时总会先读数量，这里写入 0 保持对齐
            dest.writeInt(0);
        }
        dest.writeString(this.traceFrom);

    }

    protected LoginBundle(Parcel in) {
        this.mFromPage = in.readInt();
        int paramsSize = in.readInt();
        // After a round trip params is never null: a bundle written with null params comes back as
        // an empty map, because the writer stored a count of 0.
        this.params = new HashMap<>(paramsSize);
        for (int i = 0; i < paramsSize; i++) {
            String key = in.readString();
            // readValue returns Object, so the cast depends on the writer having used writeValue
            // with Long values; null values pass through as null.
            Long value = (Long) in.readValue(Long.class.getClassLoader());
            this.params.put(key, value);
        }
        this.traceFrom = in.readString();
    }

    public static final Creator<LoginBundle> CREATOR = new Creator<LoginBundle>() {
        @Override
        public LoginBundle createFromParcel(Parcel source) {
            return new LoginBundle(source);
        }

        @Override
        public LoginBundle[] newArray(int size) {
            return new LoginBundle[size];
        }
    };
}
