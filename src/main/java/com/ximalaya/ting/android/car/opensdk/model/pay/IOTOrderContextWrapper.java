/*
 * Gson result pairing a buy tips text with the nested order context; both are read-only here and
 * are null when their keys are absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * @description 订单上下文包装类
 */
public class IOTOrderContextWrapper extends XimaIotDataResponse {


    @SerializedName("buy_tips")
    private String buyTips;
    @SerializedName("order_context")
    private IOTOrderContext orderContext;

    public String getBuyTips() {
        return buyTips;
    }

    public IOTOrderContext getOrderContext() {
        return orderContext;
    }

}
