/*
 * Holds price details read by Gson and lets them be passed through Android Parcels. Prices, unit,
 * free track ids and the VIP discount flag are all strings as sent; only the price type id is an
 * int. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR is what Android uses to rebuild an instance.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTPriceInfo extends XimaIotDataResponse implements Parcelable {


    @SerializedName("discounted_price")
    private String discountedPrice;

    @SerializedName("free_track_ids")
    private String freeTrackIds;

    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    @SerializedName("is_has_platform_vip_discount")
    private String isHasPlatformVipDiscount;

    @SerializedName("platform_vip_price")
    private String platformVipPrice;

    @SerializedName("price")
    private String price;

    @SerializedName("price_type_id")
    private int priceTypeId;

    @SerializedName("price_unit")
    private String priceUnit;


    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getFreeTrackIds() {
        return freeTrackIds;
    }

    public String getIsHasPlatformVipDiscount() {
        return isHasPlatformVipDiscount;
    }

    public String getPlatformVipPrice() {
        return platformVipPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFreeTrackIds(String freeTrackIds) {
        this.freeTrackIds = freeTrackIds;
    }

    public void setIsHasPlatformVipDiscount(String isHasPlatformVipDiscount) {
        this.isHasPlatformVipDiscount = isHasPlatformVipDiscount;
    }

    public void setPlatformVipPrice(String platformVipPrice) {
        this.platformVipPrice = platformVipPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Empty constructor for building an instance field by field; Gson also uses a no-argument
     * constructor when one exists.
     */
    public IOTPriceInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is priceTypeId, price, discountedPrice, priceUnit, freeTrackIds,
        // platformVipPrice, isHasPlatformVipDiscount. The constructor below reads in exactly this
        // order, and swapping two lines on one side alone would put values into the wrong fields.
        dest.writeInt(this.priceTypeId);
        dest.writeString(this.price);
        dest.writeString(this.discountedPrice);
        dest.writeString(this.priceUnit);
        dest.writeString(this.freeTrackIds);
        dest.writeString(this.platformVipPrice);
        dest.writeString(this.isHasPlatformVipDiscount);
    }

    /**
     * Reads the values back in the write order; only the seven fields declared in this class are
     * restored.
     */
    protected IOTPriceInfo(Parcel in) {
        this.priceTypeId = in.readInt();
        this.price = in.readString();
        this.discountedPrice = in.readString();
        this.priceUnit = in.readString();
        this.freeTrackIds = in.readString();
        this.platformVipPrice = in.readString();
        this.isHasPlatformVipDiscount = in.readString();
    }

    public static final Parcelable.Creator<IOTPriceInfo> CREATOR = new Parcelable.Creator<IOTPriceInfo>() {
        @Override
        public IOTPriceInfo createFromParcel(Parcel source) {
            return new IOTPriceInfo(source);
        }

        @Override
        public IOTPriceInfo[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as Parcelable.Creator expects.
            return new IOTPriceInfo[size];
        }
    };

}
