/*
 * Records an order just placed: its number, status and server times, plus a local creation stamp
 * taken from the device clock. isExpire compares that stamp with the current time to decide
 * whether the order has run too long.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * @description 购买返回信息
 */
public class IOTPaidOrderResult extends XimaIotDataResponse {

    @SerializedName("xima_order_no")
    private String ximaOrderNo;
    @SerializedName("xima_order_status")
    private int ximaOrderStatus;
    @SerializedName("xima_order_created_at")
    private long ximaOrderCreatedAt;
    @SerializedName("xima_order_updated_at")
    private long ximaOrderUpdatedAt;

    /**
     * Has no SerializedName key; the constructor sets it from System.currentTimeMillis, and
     * setCreateTime can replace it, which moves the expiry point with it.
     */
    private long createTime;


    public IOTPaidOrderResult(String ximaOrderNo, int ximaOrderStatus, long ximaOrderCreatedAt, long ximaOrderUpdatedAt) {
        this.ximaOrderNo = ximaOrderNo;
        this.ximaOrderStatus = ximaOrderStatus;
        this.ximaOrderCreatedAt = ximaOrderCreatedAt;
        this.ximaOrderUpdatedAt = ximaOrderUpdatedAt;
        this.createTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        return createTime;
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
     * 订单执行超过25分钟 认为超时
     */
    public boolean isExpire() {
        // The limit is 25*60*1000 = 1,500,000 ms. With a stamp of 1,000,000, the order counts as
        // expired once the clock reads 2,500,000, because the test uses >=.
        return System.currentTimeMillis() - createTime >= 25 * 60 * 1000;
    }

    public IOTPaidOrderResult setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }
}
