/*
 * Groups a display name with a list of IOTAttribute entries, each of which may nest another
 * IOTMetaData, and carries the group across process boundaries as a Parcelable.
 */
package com.ximalaya.ting.android.car.opensdk.model.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IOTMetaData implements Parcelable {
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("attributes")
    private List<IOTAttribute> attributes;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<IOTAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<IOTAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        // writeList stores each attribute as a typed Parcelable value, so the reader needs the
        // IOTAttribute class loader to rebuild them.
        dest.writeList(this.attributes);
    }

    public IOTMetaData() {
    }

    protected IOTMetaData(Parcel in) {
        this.displayName = in.readString();
        // Allocating the list before readList fills it means attributes is non-null after
        // unparcelling, even when no entries arrive.
        this.attributes = new ArrayList<IOTAttribute>();
        in.readList(this.attributes, IOTAttribute.class.getClassLoader());
    }

    public static final Parcelable.Creator<IOTMetaData> CREATOR = new Parcelable.Creator<IOTMetaData>() {
        @Override
        public IOTMetaData createFromParcel(Parcel source) {
            return new IOTMetaData(source);
        }

        @Override
        public IOTMetaData[] newArray(int size) {
            return new IOTMetaData[size];
        }
    };
}
