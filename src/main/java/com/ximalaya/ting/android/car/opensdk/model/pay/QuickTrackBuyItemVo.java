/*
 * One quick-buy option as parsed by Gson: the ids of the tracks it covers, a description of those
 * ids, a general description, and the total as a number and a formatted string. The setters return
 * this, so an option can be built in one chained expression.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.IOT.XimaIotDataResponse;

import java.util.List;

public class QuickTrackBuyItemVo extends XimaIotDataResponse {

    @SerializedName("quick_buy_track_ids_description")
    private String quickBuyTrackIdsDescription;

    /**
     * Ids are boxed Long values; the list is null when track_ids is absent and empty when the
     * server sends an empty array.
     */
    @SerializedName("track_ids")
    private List<Long> trackIds;

    /**
     * The float total and totalAmountStr come from separate keys; nothing here keeps them in step.
     */
    @SerializedName("total_amount")
    private float totalAmount;

    @SerializedName("total_amount_str")
    private String totalAmountStr;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public String getQuickBuyTrackIdsDescription() {
        return quickBuyTrackIdsDescription;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public List<Long> getTrackIds() {
        return trackIds;
    }

    public QuickTrackBuyItemVo setDescription(String description) {
        this.description = description;
        return this;
    }

    public QuickTrackBuyItemVo setQuickBuyTrackIdsDescription(String quickBuyTrackIdsDescription) {
        this.quickBuyTrackIdsDescription = quickBuyTrackIdsDescription;
        return this;
    }

    public QuickTrackBuyItemVo setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public QuickTrackBuyItemVo setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
        return this;
    }

    public QuickTrackBuyItemVo setTrackIds(List<Long> trackIds) {
        this.trackIds = trackIds;
        return this;
    }
}
