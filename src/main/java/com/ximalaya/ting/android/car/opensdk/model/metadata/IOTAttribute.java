/*
 * Holds one attribute of a metadata tree: an integer key, a string value, a display name and an
 * optional nested IOTMetaData. Gson fills it from snake_case JSON keys, and it is passed between
 * Android components as a Parcelable. A child IOTMetaData holds its own IOTAttribute list, so
 * attributes and metadata can nest to any depth, and parcelling walks that tree recursively.
 */
package com.ximalaya.ting.android.car.opensdk.model.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IOTAttribute implements Parcelable {
    @SerializedName("attr_key")
    private int attrKey;
    @SerializedName("attr_value")
    private String attrValue;
    @SerializedName("display_name")
    private String displayName;
    /**
     * Null when the attribute has no sub-level; writeParcelable and readParcelable carry null
     * through unchanged.
     */
    @SerializedName("child_metadatas")
    private IOTMetaData childMetadatas;

    public int getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(int attrKey) {
        this.attrKey = attrKey;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public IOTMetaData getChildMetadatas() {
        return childMetadatas;
    }

    public void setChildMetadatas(IOTMetaData childMetadatas) {
        this.childMetadatas = childMetadatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; reordering either side
        // shifts every later read onto the wrong bytes.
        dest.writeInt(this.attrKey);
        dest.writeString(this.attrValue);
        dest.writeString(this.displayName);
        dest.writeParcelable(this.childMetadatas, flags);
    }

    public IOTAttribute() {
    }

    protected IOTAttribute(Parcel in) {
        this.attrKey = in.readInt();
        this.attrValue = in.readString();
        this.displayName = in.readString();
        // The IOTMetaData class loader lets readParcelable resolve the class written by
        // writeParcelable, and that object then reads its own nested attributes.
        this.childMetadatas = in.readParcelable(IOTMetaData.class.getClassLoader());
    }

    public static final Parcelable.Creator<IOTAttribute> CREATOR = new Parcelable.Creator<IOTAttribute>() {
        @Override
        public IOTAttribute createFromParcel(Parcel source) {
            return new IOTAttribute(source);
        }

        @Override
        public IOTAttribute[] newArray(int size) {
            return new IOTAttribute[size];
        }
    };
}
