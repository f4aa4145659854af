/*
 * Carries the three cover sizes as plain URL strings rather than image objects, mapped by Gson
 * from the cover_small, cover_middle and cover_large keys only. It round-trips through a Parcel:
 * writeToParcel writes small, middle and large, and the protected constructor, reached through
 * CREATOR, reads them back in that order, so the two must stay aligned. Null strings survive the
 * trip, since writeString and readString carry null.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IOTCoverString extends XimaIotDataResponse implements Parcelable {

    @SerializedName("cover_small")
    private String small;
    @SerializedName("cover_middle")
    private String middle;
    @SerializedName("cover_large")
    private String large;

    public String getLarge() {
        return large;
    }

    public String getMiddle() {
        return middle;
    }

    public String getSmall() {
        return small;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public IOTCoverString() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.small);
        dest.writeString(this.middle);
        dest.writeString(this.large);
    }

    protected IOTCoverString(Parcel in) {
        this.small = in.readString();
        this.middle = in.readString();
        this.large = in.readString();
    }

    public static final Creator<IOTCoverString> CREATOR = new Creator<IOTCoverString>() {
        @Override
        public IOTCoverString createFromParcel(Parcel source) {
            return new IOTCoverString(source);
        }

        @Override
        public IOTCoverString[] newArray(int size) {
            return new IOTCoverString[size];
        }
    };
}
