/*
 * Holds a category entry parsed by Gson, with an id, kind, display name, ordering number and a
 * nested IOTCover, and sends it through Android Parcels. The cover is parceled as a nested
 * Parcelable, so the cover type's own write and read logic runs inside this object's parcel data.
 */
package com.ximalaya.ting.android.car.opensdk.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCover;

public class IOTCategory extends XimaIotDataResponse implements Parcelable {


    @SerializedName("id")
    private int id;
    @SerializedName("kind")
    private String kind;
    @SerializedName(alternate = "", value = "categoryName")
    private String categoryName;
    /**
     * orderNum is kept as delivered; this class does no sorting by it.
     */
    @SerializedName("order_num")
    private int orderNum;
    @SerializedName("cover")
    private IOTCover cover;


    public IOTCategory() {
    }

    public int getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public IOTCover getCover() {
        return cover;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setCover(IOTCover cover) {
        this.cover = cover;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, kind, name and order, then the cover. writeParcelable records the cover's class
     * name before its data, and a null cover is written as a null marker so it comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.kind);
        dest.writeString(this.categoryName);
        dest.writeInt(this.orderNum);
        dest.writeParcelable(this.cover, flags);
    }

    /**
     * Reads in the write order. The cover is loaded with IOTCover's class loader so its CREATOR
     * can be found even when the caller's default loader cannot see that class.
     */
    protected IOTCategory(Parcel in) {
        this.id = in.readInt();
        this.kind = in.readString();
        this.categoryName = in.readString();
        this.orderNum = in.readInt();
        this.cover = in.readParcelable(IOTCover.class.getClassLoader());
    }

    public static final Creator<IOTCategory> CREATOR = new Creator<IOTCategory>() {
        @Override
        public IOTCategory createFromParcel(Parcel source) {
            return new IOTCategory(source);
        }

        @Override
        public IOTCategory[] newArray(int size) {
            return new IOTCategory[size];
        }
    };
}
