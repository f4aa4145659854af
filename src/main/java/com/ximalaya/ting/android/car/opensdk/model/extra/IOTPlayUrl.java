/*
 * Holds four stream URLs, AAC and TS each at two bitrates, filled by Gson from the matching JSON
 * keys. It is passed between Android components as a `Parcelable`. `writeToParcel` and the
 * `Parcel` constructor handle the strings in the same order: aac24, aac64, ts24, ts64. Any URL may
 * be null, and `writeString` and `readString` keep a null as null.
 */
package com.ximalaya.ting.android.car.opensdk.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTPlayUrl extends XimaIotDataResponse implements Parcelable {

    /**
     * aac24 : aac 24的url
     * aac64 : aac 64的url
     * ts24 : ts 24的url
     * ts64 : ts 64的url
     */

    @SerializedName("aac24")
    private String aac24;
    @SerializedName("aac64")
    private String aac64;
    @SerializedName("ts24")
    private String ts24;
    @SerializedName("ts64")
    private String ts64;

    public IOTPlayUrl() {
    }

    public String getAac24() {
        return aac24;
    }

    public String getAac64() {
        return aac64;
    }

    public String getTs24() {
        return ts24;
    }

    public String getTs64() {
        return ts64;
    }

    public void setAac24(String aac24) {
        this.aac24 = aac24;
    }

    public void setAac64(String aac64) {
        this.aac64 = aac64;
    }

    public void setTs24(String ts24) {
        this.ts24 = ts24;
    }

    public void setTs64(String ts64) {
        this.ts64 = ts64;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the `Parcel` constructor, since values are read back by position
        // and not by name.
        dest.writeString(this.aac24);
        dest.writeString(this.aac64);
        dest.writeString(this.ts24);
        dest.writeString(this.ts64);
    }

    protected IOTPlayUrl(Parcel in) {
        this.aac24 = in.readString();
        this.aac64 = in.readString();
        this.ts24 = in.readString();
        this.ts64 = in.readString();
    }

    /**
     * Android finds this field by its exact name `CREATOR` when rebuilding the object.
     */
    public static final Parcelable.Creator<IOTPlayUrl> CREATOR = new Parcelable.Creator<IOTPlayUrl>() {
        @Override
        public IOTPlayUrl createFromParcel(Parcel source) {
            return new IOTPlayUrl(source);
        }

        @Override
        public IOTPlayUrl[] newArray(int size) {
            return new IOTPlayUrl[size];
        }
    };
}
