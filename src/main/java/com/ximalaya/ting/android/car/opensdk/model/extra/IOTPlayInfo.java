/*
 * Holds the playable and downloadable resources for one item, one `IOTResources` (URL plus size)
 * per format or bitrate variant. Gson fills the fields from the JSON keys shown. The `Parcelable`
 * methods let an instance be passed between Android components. `writeToParcel` and the `Parcel`
 * constructor must visit the nine fields in exactly the same order, because a parcel carries
 * values by position and not by name. Any variant may be null when the server omits its key;
 * `writeParcelable` and `readParcelable` carry a null through as null.
 */
package com.ximalaya.ting.android.car.opensdk.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTPlayInfo extends XimaIotDataResponse implements Parcelable{

    @SerializedName("play_32")
    private IOTResources play32;
    @SerializedName("play_64")
    private IOTResources play64;
    @SerializedName("play_24_m4a")
    private IOTResources play24M4a;
    @SerializedName("play_64_m4a")
    private IOTResources play64M4a;
    @SerializedName("play_amr")
    private IOTResources playAmr;
    @SerializedName("download_url")
    private IOTResources downloadUrl;
    @SerializedName("play_24_aac")
    private IOTResources play24Aac;
    @SerializedName("play_64_aac")
    private IOTResources play64Aac;
    @SerializedName("play_128_aac")
    private IOTResources play128Aac;

    public IOTResources getDownloadUrl() {
        return downloadUrl;
    }

    public IOTResources getPlay128Aac() {
        return play128Aac;
    }

    public IOTResources getPlay24Aac() {
        return play24Aac;
    }

    public IOTResources getPlay24M4a() {
        return play24M4a;
    }

    public IOTResources getPlay32() {
        return play32;
    }

    public IOTResources getPlay64() {
        return play64;
    }

    public IOTResources getPlay64Aac() {
        return play64Aac;
    }

    public IOTResources getPlay64M4a() {
        return play64M4a;
    }

    public IOTResources getPlayAmr() {
        return playAmr;
    }

    public void setDownloadUrl(IOTResources downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPlay128Aac(IOTResources play128Aac) {
        this.play128Aac = play128Aac;
    }

    public void setPlay24Aac(IOTResources play24Aac) {
        this.play24Aac = play24Aac;
    }

    public void setPlay24M4a(IOTResources play24M4a) {
        this.play24M4a = play24M4a;
    }

    public void setPlay32(IOTResources play32) {
        this.play32 = play32;
    }

    public void setPlay64(IOTResources play64) {
        this.play64 = play64;
    }

    public void setPlay64Aac(IOTResources play64Aac) {
        this.play64Aac = play64Aac;
    }

    public void setPlay64M4a(IOTResources play64M4a) {
        this.play64M4a = play64M4a;
    }

    public void setPlayAmr(IOTResources playAmr) {
        this.playAmr = playAmr;
    }

    /**
     * Used by Gson and by any caller that builds an instance before filling it with setters.
     */
    public IOTPlayInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the `Parcel` constructor field for
        // field. Inserting or reordering one line would shift every later value into the wrong
        // variant.
        dest.writeParcelable(this.play32, flags);
        dest.writeParcelable(this.play64, flags);
        dest.writeParcelable(this.play24M4a, flags);
        dest.writeParcelable(this.play64M4a, flags);
        dest.writeParcelable(this.playAmr, flags);
        dest.writeParcelable(this.downloadUrl, flags);
        dest.writeParcelable(this.play24Aac, flags);
        dest.writeParcelable(this.play64Aac, flags);
        dest.writeParcelable(this.play128Aac, flags);
    }

    protected IOTPlayInfo(Parcel in) {
        // The `IOTResources` class loader is passed so the nested objects can be found when
        // unparcelling in another process.
        this.play32 = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64 = in.readParcelable(IOTResources.class.getClassLoader());
        this.play24M4a = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64M4a = in.readParcelable(IOTResources.class.getClassLoader());
        this.playAmr = in.readParcelable(IOTResources.class.getClassLoader());
        this.downloadUrl = in.readParcelable(IOTResources.class.getClassLoader());
        this.play24Aac = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64Aac = in.readParcelable(IOTResources.class.getClassLoader());
        this.play128Aac = in.readParcelable(IOTResources.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name `CREATOR` when recreating an instance from a
     * parcel.
     */
    public static final Parcelable.Creator<IOTPlayInfo> CREATOR = new Parcelable.Creator<IOTPlayInfo>() {
        @Override
        public IOTPlayInfo createFromParcel(Parcel source) {
            return new IOTPlayInfo(source);
        }

        @Override
        public IOTPlayInfo[] newArray(int size) {
            return new IOTPlayInfo[size];
        }
    };
}
