/*
 * Holds VIP pricing for an order as read by Gson: a discount rate as a number and as display text,
 * and two flags for whether the user is VIP and whether VIP applies. isUseVip combines the flags,
 * and the setters return this so they chain.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.IOT.XimaIotDataResponse;

public class IOTPrepareVipInfo extends XimaIotDataResponse {

    @SerializedName("vip_discount_rate")
    private float vipDiscountRate;
    @SerializedName("vip_discount_rate_str")
    private String vipDiscountRateStr;
    @SerializedName("vip_user")
    private boolean isVipUser;
    @SerializedName("support_vip")
    private boolean isSupportVip;

    public float getVipDiscountRate() {
        return vipDiscountRate;
    }

    public String getVipDiscountRateStr() {
        return vipDiscountRateStr;
    }

    /**
     * 支持VIP，且用户也是VIP
     */
    public boolean isUseVip() {
        // Both flags must be true: a VIP user with support off, or support on without a VIP user,
        // gives false.
        return isSupportVip && isVipUser;
    }

    public boolean isVipUser() {
        return isVipUser;
    }

    public IOTPrepareVipInfo setSupportVip(boolean supportVip) {
        isSupportVip = supportVip;
        return this;
    }

    public IOTPrepareVipInfo setVipDiscountRate(float vipDiscountRate) {
        this.vipDiscountRate = vipDiscountRate;
        return this;
    }

    public IOTPrepareVipInfo setVipDiscountRateStr(String vipDiscountRateStr) {
        this.vipDiscountRateStr = vipDiscountRateStr;
        return this;
    }

    public IOTPrepareVipInfo setVipUser(boolean vipUser) {
        isVipUser = vipUser;
        return this;
    }
}
