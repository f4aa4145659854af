/*
 * Gson result for buying tracks quickly: the balance as a number and as text, and a list of
 * purchase options, each a QuickTrackBuyItemVo. The setters return this for chaining.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.IOT.XimaIotDataResponse;

import java.util.List;

public class IOTTrackQuickBuyVo extends XimaIotDataResponse {
    @SerializedName("balance_amount_str")
    private String balanceAmountStr;

    @SerializedName("balance_amount")
    private float balanceAmount;

    /**
     * Each entry describes one set of track ids and its total; the list is null when the key is
     * missing.
     */
    @SerializedName("quick_track_buy_item_vos")
    private List<QuickTrackBuyItemVo> quickTrackBuyItemVos;

    public String getBalanceAmountStr() {
        return balanceAmountStr;
    }

    public List<QuickTrackBuyItemVo> getQuickTrackBuyItemVos() {
        return quickTrackBuyItemVos;
    }

    public IOTTrackQuickBuyVo setBalanceAmountStr(String balanceAmountStr) {
        this.balanceAmountStr = balanceAmountStr;
        return this;
    }

    public IOTTrackQuickBuyVo setQuickTrackBuyItemVos(List<QuickTrackBuyItemVo> quickTrackBuyItemVos) {
        this.quickTrackBuyItemVos = quickTrackBuyItemVos;
        return this;
    }
}
