/*
 * Holds how an album is priced, as read by Gson: a composed price type string and a list of
 * per-type details, exposed through plain getters and setters.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

public class IOTAlbumPriceInfo extends XimaIotDataResponse {

    @SerializedName("composed_price_type")
    private String composedPriceType;

    /**
     * Stays null when the JSON has no price_type_detail, so callers must check before iterating.
     */
    @SerializedName("price_type_detail")
    private List<IOTPriceTypeDetail> priceTypeDetail;

    public String getComposedPriceType() {
        return composedPriceType;
    }

    public List<IOTPriceTypeDetail> getPriceTypeDetail() {
        return priceTypeDetail;
    }

    public void setComposedPriceType(String composedPriceType) {
        this.composedPriceType = composedPriceType;
    }

    public void setPriceTypeDetail(List<IOTPriceTypeDetail> priceTypeDetail) {
        this.priceTypeDetail = priceTypeDetail;
    }
}
