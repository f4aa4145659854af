/*
 * Holds the full record of an order as read by Gson: order number, amount, payment channel and
 * content, user ids, timestamps and a numeric status. isPaid and isCancelled turn the status into
 * yes or no answers. The rest are plain accessors and setters, so every value is whatever the
 * response or a caller last set.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.math.BigDecimal;

public class IOTPaidOrderDetailResult extends XimaIotDataResponse {

    @SerializedName("client_os_type")
    private int clientOsType;

    @SerializedName("coupon_id")
    private String couponId;

    /**
     * BigDecimal keeps the money amount exact; it stays null when order_amount is absent.
     */
    @SerializedName("order_amount")
    private BigDecimal orderAmount;

    /**
     * Gson accepts either pay_channel or payChannel for this field; when both appear, the one read
     * last wins.
     */
    @SerializedName(value = "pay_channel", alternate = {"payChannel"})
    private int payChannel;

    @SerializedName("pay_content")
    private String payContent;

    @SerializedName("third_uid")
    private String thirdUid;

    @SerializedName("uid")
    private long uid;

    /**
     * Both timestamps are longs taken as sent; nothing here converts their unit.
     */
    @SerializedName("xima_order_created_at")
    private long ximaOrderCreatedAt;

    @SerializedName("xima_order_no")
    private String ximaOrderNo;

    @SerializedName("xima_order_status")
    private int ximaOrderStatus;

    @SerializedName("xima_order_updated_at")
    private long ximaOrderUpdatedAt;


    public int getClientOsType() {
        return clientOsType;
    }

    public String getCouponId() {
        return couponId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayContent() {
        return payContent;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public long getUid() {
        return uid;
    }

    public long getXimaOrderCreatedAt() {
        return ximaOrderCreatedAt;
    }

    public String getXimaOrderNo() {
        return ximaOrderNo;
    }

    public int getXimaOrderStatus() {
        return ximaOrderStatus;
    }

    public long getXimaOrderUpdatedAt() {
        return ximaOrderUpdatedAt;
    }

    /**
     * True only for status 3. Status 2 makes isPaid true instead, and any other value, including 0
     * when the key was absent, makes both false.
     */
    public boolean isCancelled() {
        return ximaOrderStatus == 3;
    }

    /**
     * 已支付
     */
    public boolean isPaid() {
        // A status cannot be both 2 and 3, so isPaid and isCancelled are never true together.
        return ximaOrderStatus == 2;
    }

    public void setClientOsType(int clientOsType) {
        this.clientOsType = clientOsType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setXimaOrderCreatedAt(long ximaOrderCreatedAt) {
        this.ximaOrderCreatedAt = ximaOrderCreatedAt;
    }

    public void setXimaOrderNo(String ximaOrderNo) {
        this.ximaOrderNo = ximaOrderNo;
    }

    public void setXimaOrderStatus(int ximaOrderStatus) {
        this.ximaOrderStatus = ximaOrderStatus;
    }

    public void setXimaOrderUpdatedAt(long ximaOrderUpdatedAt) {
        this.ximaOrderUpdatedAt = ximaOrderUpdatedAt;
    }

}
