/*
 * One line of an order as parsed by Gson: item and product ids, display name, cover URL, quantity
 * and unit price, all read-only.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTOrderItem extends XimaIotDataResponse {
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("item_id")
    private long itemId;
    @SerializedName("name")
    private String name;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("spu_id")
    private long spuId;
    /**
     * The unit price is kept as the server's text, so any arithmetic must parse it first; it is
     * null when the key is missing.
     */
    @SerializedName("unit_price")
    private String unitPrice;

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getSpuId() {
        return spuId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
