/*
 * Groups products into three lists, auto-renewing, fixed and non-auto-renewing, and Gson decodes
 * each list into IOTProduct items from its own key.
 */
package com.ximalaya.ting.android.car.opensdk.model.vip;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

import java.util.List;

/**
 * Description: 产品列表
 */
public class IOTVipProducts extends XimaIotDataResponse {
    /**
     * Any of the three lists is null when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("auto_renew_product_list")
    private List<IOTProduct> autoRenewProductList;

    @SerializedName("fixed_product_list")
    private List<IOTProduct> fixedProductList;

    @SerializedName("no_auto_renew_product_list")
    private List<IOTProduct> noAutoRenewProductList;

    /**
     * The getters return the stored list itself and the setters keep the caller's list, so changes
     * made through either reference show up in this object.
     */
    public List<IOTProduct> getAutoRenewProductList() {
        return autoRenewProductList;
    }

    public List<IOTProduct> getFixedProductList() {
        return fixedProductList;
    }

    public List<IOTProduct> getNoAutoRenewProductList() {
        return noAutoRenewProductList;
    }

    public void setAutoRenewProductList(List<IOTProduct> autoRenewProductList) {
        this.autoRenewProductList = autoRenewProductList;
    }

    public void setFixedProductList(List<IOTProduct> fixedProductList) {
        this.fixedProductList = fixedProductList;
    }

    public void setNoAutoRenewProductList(List<IOTProduct> noAutoRenewProductList) {
        this.noAutoRenewProductList = noAutoRenewProductList;
    }
}
