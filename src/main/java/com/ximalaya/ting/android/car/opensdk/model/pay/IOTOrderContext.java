/*
 * Describes an order before payment, as parsed by Gson: coupon data, the order items, amounts as a
 * number and as display strings, VIP pricing info and the balance text. IOTOrderContextWrapper
 * hands one of these out from getOrderContext. Values come from Gson or the setters; setVipInfo is
 * the only setter that returns the object, so it alone can be chained.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponPay;

import java.util.List;

public class IOTOrderContext extends XimaIotDataResponse {

    @SerializedName("coupon_info")
    private IOTCouponPay couponInfoList;
    @SerializedName("order_items")
    private List<IOTOrderItem> orderItemList;
    @SerializedName("pay_amount_str")
    private String payAmountStr;
    /**
     * The float total and totalAmountStr come from separate keys; neither is derived from the
     * other here, so they hold whatever the server sent.
     */
    @SerializedName("total_amount")
    private float totalAmount;
    @SerializedName("total_amount_str")
    private String totalAmountStr;
    @SerializedName("vip_info")
    private IOTPrepareVipInfo vipInfo;
    @SerializedName("xi_balance_amount_str")
    private String xiBalanceAmountStr;

    /**
     * getCouponInfo and getCouponInfoList read the same single coupon object, so either name gives
     * the same result.
     */
    public IOTCouponPay getCouponInfo() {
        return couponInfoList;
    }

    public IOTCouponPay getCouponInfoList() {
        return couponInfoList;
    }

    public List<IOTOrderItem> getOrderItemList() {
        return orderItemList;
    }

    public String getPayAmountStr() {
        return payAmountStr;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public IOTPrepareVipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * Reads the same field as getXiBalanceAmountStr and returns its string form.
     */
    public String getXiBalanceAmount() {
        return xiBalanceAmountStr;
    }

    public String getXiBalanceAmountStr() {
        return xiBalanceAmountStr;
    }

    public void setCouponInfoList(IOTCouponPay couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    public void setOrderItemList(List<IOTOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setPayAmountStr(String payAmountStr) {
        this.payAmountStr = payAmountStr;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
    }

    public IOTOrderContext setVipInfo(IOTPrepareVipInfo vipInfo) {
        this.vipInfo = vipInfo;
        return this;
    }

    public void setXiBalanceAmountStr(String xiBalanceAmountStr) {
        this.xiBalanceAmountStr = xiBalanceAmountStr;
    }
}
