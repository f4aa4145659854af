/*
 * Holds the small, middle and large cover images of an item, filled by Gson from JSON and passed
 * between Android components as a Parcelable. Gson fills each field from either its plain key or
 * its cover_-prefixed alternate, so both JSON shapes land in the same object. writeToParcel writes
 * small, middle and large in that order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order; changing one order without the other would mix up the images.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IOTCover extends XimaIotDataResponse implements Parcelable {

    @SerializedName(value = "small", alternate = "cover_small")
    private IOTImage small;
    @SerializedName(value = "middle", alternate = "cover_middle")
    private IOTImage middle;
    @SerializedName(value = "large", alternate = "cover_large")
    private IOTImage large;

    public IOTImage getLarge() {
        return large;
    }

    public IOTImage getMiddle() {
        return middle;
    }

    public IOTImage getSmall() {
        return small;
    }

    public void setLarge(IOTImage large) {
        this.large = large;
    }

    public void setMiddle(IOTImage middle) {
        this.middle = middle;
    }

    public void setSmall(IOTImage small) {
        this.small = small;
    }

    public IOTCover() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.small, flags);
        dest.writeParcelable(this.middle, flags);
        dest.writeParcelable(this.large, flags);
    }

    /**
     * Reads with IOTImage's class loader so the nested images can be rebuilt; an image written as
     * null by writeParcelable comes back as null.
     */
    protected IOTCover(Parcel in) {
        this.small = in.readParcelable(IOTImage.class.getClassLoader());
        this.middle = in.readParcelable(IOTImage.class.getClassLoader());
        this.large = in.readParcelable(IOTImage.class.getClassLoader());
    }

    public static final Creator<IOTCover> CREATOR = new Creator<IOTCover>() {
        @Override
        public IOTCover createFromParcel(Parcel source) {
            return new IOTCover(source);
        }

        @Override
        public IOTCover[] newArray(int size) {
            return new IOTCover[size];
        }
    };
}
