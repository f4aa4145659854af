/*
 * Holds whether coupons apply to a payment, plus the list of promo codes offered for it. It is
 * mapped from JSON by Gson and can be passed through Parcels.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.ArrayList;

public class IOTCouponPay extends XimaIotDataResponse implements Parcelable {
    @SerializedName("promo_codes")
    private ArrayList<IOTCouponInfo> promoCodeList;
    @SerializedName("support_coupon")
    private boolean supportCoupon;

    public ArrayList<IOTCouponInfo> getPromoCodeList() {
        return promoCodeList;
    }

    public boolean isSupportCoupon() {
        return supportCoupon;
    }

    public IOTCouponPay() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element together with its class, so readList can rebuild
        // IOTCouponInfo objects through the class loader passed to it. A null list is written as a
        // -1 count.
        dest.writeList(this.promoCodeList);
        dest.writeByte(this.supportCoupon ? (byte) 1 : (byte) 0);
    }

    protected IOTCouponPay(Parcel in) {
        // readList appends into an existing list, so one is created first. A list that was written
        // as null therefore comes back here as an empty list rather than null.
        this.promoCodeList = new ArrayList<IOTCouponInfo>();
        in.readList(this.promoCodeList, IOTCouponInfo.class.getClassLoader());
        this.supportCoupon = in.readByte() != 0;
    }

    public static final Creator<IOTCouponPay> CREATOR = new Creator<IOTCouponPay>() {
        @Override
        public IOTCouponPay createFromParcel(Parcel source) {
            return new IOTCouponPay(source);
        }

        @Override
        public IOTCouponPay[] newArray(int size) {
            return new IOTCouponPay[size];
        }
    };
}
