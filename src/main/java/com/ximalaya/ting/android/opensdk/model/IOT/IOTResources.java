/*
 * Describes one audio resource as a URL and its size, mapped from the JSON keys url and size and
 * passable through an Android Parcel. The size is kept as a long here. IOTTrackFull passes it on
 * as a long for some formats and as decimal text for the m4a ones.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * IOT的资源类
 */
public class IOTResources extends XimaIotDataResponse implements Parcelable {
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "size")
    private long   size;

    public IOTResources() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Reads url then size, the same order writeToParcel writes them. A null url is written and
     * read back as null.
     */
    protected IOTResources(Parcel in) {
        this.url = in.readString();
        this.size = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.size);
    }

    public static final Creator<IOTResources> CREATOR = new Creator<IOTResources>() {
        @Override
        public IOTResources createFromParcel(Parcel in) {
            return new IOTResources(in);
        }

        @Override
        public IOTResources[] newArray(int size) {
            return new IOTResources[size];
        }
    };
}
