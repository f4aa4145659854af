/*
 * Describes a single coupon mapped from JSON by Gson and carries it across Parcels together with a
 * local selection flag. Equality and hashing rest only on promoCode, so sets and list lookups
 * treat two entries with the same promo code as one coupon even when their other fields differ.
 * getContent builds a three-line display text from the name, the display fields and a validity
 * period; stampToDate formats that period from startTime and endTime. Serialization order in
 * writeToParcel and in the Parcel constructor must match field for field.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IOTCouponInfo extends XimaIotDataResponse implements Parcelable {

    /**
     * Mapped from the JSON key optimal. Its setter returns this, so it can be chained.
     */
    @SerializedName("optimal")
    private boolean optimal;

    @SerializedName("coupon_id")
    private long couponId;
    @SerializedName("promo_code")
    private long promoCode;
    @SerializedName("discount_type")
    private String discountType;
    @SerializedName("coupon_value")
    private float couponValue;
    @SerializedName("coupon_value_str")
    private String couponValueStr;
    @SerializedName("coupon_rate")
    private float couponRate;
    @SerializedName("coupon_rate_str")
    private String couponRateStr;
    @SerializedName("name")
    private String name;
    @SerializedName("min_limit_value_str")
    private String minLimitValueStr;
    @SerializedName("usable")
    private boolean usable;
    @SerializedName("show_unit")
    private String showUnit;
    @SerializedName("show_value_str")
    private String showValueStr;
    @SerializedName("coupon_type")
    private String couponType;
    @SerializedName("limit_type")
    private boolean isLimitType;
    @SerializedName("vip_coupon")
    private boolean isVipCoupon;
    @SerializedName("show_title")
    private String showTitle;
    /**
     * stampToDate hands this to Date, which reads it as milliseconds since the epoch, so a value
     * given in seconds would print a time shortly after the epoch.
     */
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;

    /**
     * Has no SerializedName, so Gson fills it only from a key literally named isSelected. It is
     * written to and read from Parcels, so a selection survives a Parcel round trip.
     */
    private boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two IOTCouponInfo objects with the same promoCode are equal whatever their couponId or other
     * fields hold. For any other type the superclass check decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOTCouponInfo) {
            return this.promoCode == ((IOTCouponInfo) obj).promoCode;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Folds the 64-bit promoCode into an int by XOR of its high and low halves, which keeps it
     * consistent with equals. For example, promoCode 0x100000001 gives 0x100000000 before the cast
     * and 0 after it.
     */
    @Override
    public int hashCode() {
        return (int) (promoCode ^ (promoCode >>> 32));
    }

    public IOTCouponInfo() {

    }

    /**
     * Static accessor that returns the same CREATOR used for Parcel unpacking.
     */
    public static Parcelable.Creator<IOTCouponInfo> getCREATOR() {
        return CREATOR;
    }

    public long getCouponId() {
        return couponId;
    }

    public float getCouponRate() {
        return couponRate;
    }

    public String getCouponRateStr() {
        return couponRateStr;
    }

    public String getCouponType() {
        return couponType;
    }

    public float getCouponValue() {
        return couponValue;
    }

    public String getCouponValueStr() {
        return couponValueStr;
    }

    public String getDiscountType() {
        return discountType;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isLimitType() {
        return isLimitType;
    }

    public String getMinLimitValueStr() {
        return minLimitValueStr;
    }

    public String getName() {
        return name;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public long getPromoCode() {
        return promoCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowUnit() {
        return showUnit;
    }

    public String getShowValueStr() {
        return showValueStr;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isUsable() {
        return usable;
    }

    public boolean isVipCoupon() {
        return isVipCoupon;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponRate(float couponRate) {
        this.couponRate = couponRate;
    }

    public void setCouponRateStr(String couponRateStr) {
        this.couponRateStr = couponRateStr;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(float couponValue) {
        this.couponValue = couponValue;
    }

    public void setCouponValueStr(String couponValueStr) {
        this.couponValueStr = couponValueStr;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLimitType(boolean limitType) {
        isLimitType = limitType;
    }

    public void setMinLimitValueStr(String minLimitValueStr) {
        this.minLimitValueStr = minLimitValueStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IOTCouponInfo setOptimal(boolean optimal) {
        this.optimal = optimal;
        return this;
    }

    public void setPromoCode(long promoCode) {
        this.promoCode = promoCode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowUnit(String showUnit) {
        this.showUnit = showUnit;
    }

    public void setShowValueStr(String showValueStr) {
        this.showValueStr = showValueStr;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public void setVipCoupon(boolean vipCoupon) {
        isVipCoupon = vipCoupon;
    }

    /**
     * Formats epoch milliseconds with the pattern yyyy/MM/dd HH:mm, using the default time zone
     * and locale. A SimpleDateFormat holds mutable state while it formats, so building one per
     * call means an instance is never shared between threads.
     */
    private String stampToDate(long l) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(l);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns three newline-separated lines. The first is the name. The second is showTitle, a
     * space, then showValueStr directly followed by showUnit. The third is the 时间: label followed
     * by the start and end times joined by a hyphen. Java string concatenation prints any null
     * field here as the word null.
     */
    public String getContent() {
        return getName()
                + "\n" + getShowTitle() + " " + getShowValueStr() + getShowUnit()
                + "\n" + "时间:"
                + stampToDate(getStartTime())
                + "-"
                + stampToDate(getEndTime())
                ;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, and the reading constructor treats any nonzero
     * byte as true. Every write has a matching read at the same position, so adding or reordering
     * a field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.couponId);
        dest.writeLong(this.promoCode);
        dest.writeString(this.discountType);
        dest.writeFloat(this.couponValue);
        dest.writeString(this.couponValueStr);
        dest.writeFloat(this.couponRate);
        dest.writeString(this.couponRateStr);
        dest.writeString(this.name);
        dest.writeString(this.minLimitValueStr);
        dest.writeByte(this.usable ? (byte) 1 : (byte) 0);
        dest.writeString(this.showUnit);
        dest.writeString(this.showValueStr);
        dest.writeString(this.couponType);
        dest.writeByte(this.isLimitType ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVipCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.showTitle);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.optimal ? (byte) 1 : (byte) 0);
    }

    /**
     * Called only by CREATOR, and reads the same sequence that writeToParcel produced.
     */
    protected IOTCouponInfo(Parcel in) {
        this.couponId = in.readLong();
        this.promoCode = in.readLong();
        this.discountType = in.readString();
        this.couponValue = in.readFloat();
        this.couponValueStr = in.readString();
        this.couponRate = in.readFloat();
        this.couponRateStr = in.readString();
        this.name = in.readString();
        this.minLimitValueStr = in.readString();
        this.usable = in.readByte() != 0;
        this.showUnit = in.readString();
        this.showValueStr = in.readString();
        this.couponType = in.readString();
        this.isLimitType = in.readByte() != 0;
        this.isVipCoupon = in.readByte() != 0;
        this.showTitle = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.isSelected = in.readByte() != 0;
        this.optimal = in.readByte() != 0;
    }

    /**
     * 创建parcel对象
     */
    public static final Parcelable.Creator<IOTCouponInfo> CREATOR = new Parcelable.Creator<IOTCouponInfo>() {
        @Override
        public IOTCouponInfo createFromParcel(Parcel in) {
            return new IOTCouponInfo(in);
        }

        @Override
        public IOTCouponInfo[] newArray(int size) {
            return new IOTCouponInfo[size];
        }
    };

}
