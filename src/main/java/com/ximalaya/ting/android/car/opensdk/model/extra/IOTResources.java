/*
 * Pairs one media URL with its size. Gson fills it from the "url" and "size" keys, and it is
 * passed through Android parcels, including nested inside `IOTPlayInfo`. The parcel holds the URL
 * string and then the size, and the `Parcel` constructor reads them back in that same order. A
 * missing size stays 0.
 */
package com.ximalaya.ting.android.car.opensdk.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTResources extends XimaIotDataResponse implements Parcelable {

    @SerializedName("url")
    private String url;
    @SerializedName("size")
    private long size;

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IOTResources() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string must come before the long, mirroring the reads in the `Parcel` constructor.
        dest.writeString(this.url);
        dest.writeLong(this.size);
    }

    protected IOTResources(Parcel in) {
        this.url = in.readString();
        this.size = in.readLong();
    }

    /**
     * `IOTPlayInfo` reads nested instances through this field using this class's loader.
     */
    public static final Parcelable.Creator<IOTResources> CREATOR = new Parcelable.Creator<IOTResources>() {
        @Override
        public IOTResources createFromParcel(Parcel source) {
            return new IOTResources(source);
        }

        @Override
        public IOTResources[] newArray(int size) {
            return new IOTResources[size];
        }
    };
}
