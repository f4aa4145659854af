/*
 * Holds one page of a coupon listing read from JSON by Gson: the paging counters plus the coupon
 * entries of that page. The whole page can be passed between components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must always change together.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

public class IOTCoupon extends XimaIotDataResponse implements Parcelable {
    @SerializedName("total")
    private int total;
    @SerializedName("pages")
    private int pages;
    @SerializedName("start_row")
    private int startRow;
    @SerializedName("page_num")
    private int pageNum;
    @SerializedName("end_row")
    private int endRow;
    @SerializedName("page_size")
    private int pageSize;
    /**
     * Entries are written with writeTypedList and read back with IOTCouponInfo.CREATOR. A null
     * list is written as a -1 count and comes back as null.
     */
    @SerializedName("items")
    private List<IOTCouponInfo> items;

    public int getEndRow() {
        return endRow;
    }

    public List<IOTCouponInfo> getItems() {
        return items;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Gson and callers use this empty constructor, and every field stays zero or null until it is
     * filled.
     */
    public IOTCoupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.pages);
        dest.writeInt(this.startRow);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.endRow);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.items);
    }

    protected IOTCoupon(Parcel in) {
        this.total = in.readInt();
        this.pages = in.readInt();
        this.startRow = in.readInt();
        this.pageNum = in.readInt();
        this.endRow = in.readInt();
        this.pageSize = in.readInt();
        this.items = in.createTypedArrayList(IOTCouponInfo.CREATOR);
    }

    /**
     * Android looks up this field by reflection to rebuild IOTCoupon instances from a Parcel, so
     * it must stay public static final and keep the name CREATOR.
     */
    public static final Creator<IOTCoupon> CREATOR = new Creator<IOTCoupon>() {
        @Override
        public IOTCoupon createFromParcel(Parcel source) {
            return new IOTCoupon(source);
        }

        @Override
        public IOTCoupon[] newArray(int size) {
            return new IOTCoupon[size];
        }
    };
}
