/*
 * This class carries a cover image url through JSON, where Gson reads the url key, and through a
 * Parcel. The parcel constructor reads exactly the one string that writeToParcel writes, so the
 * two must change together.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image of a cover, by its url.
 */
public class IOTImage implements Parcelable {

    @SerializedName("url")
    private String url;

    public IOTImage() {
    }

    /**
     * The constructor is protected, so only CREATOR and subclasses build an IOTImage from a
     * Parcel.
     */
    protected IOTImage(Parcel in) {
        this.url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    /**
     * Parcelable requires this field to be named CREATOR. newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<IOTImage> CREATOR = new Creator<IOTImage>() {
        @Override
        public IOTImage createFromParcel(Parcel source) {
            return new IOTImage(source);
        }

        @Override
        public IOTImage[] newArray(int size) {
            return new IOTImage[size];
        }
    };
}
