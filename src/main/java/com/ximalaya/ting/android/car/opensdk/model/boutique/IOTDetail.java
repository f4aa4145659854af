/*
 * Top-level holder that Gson fills with three tabs, each from its own key. all_category_tab parses
 * into the IOTBoutiqueCategoryTab shape, while both category_tab and vip_tab parse into IOTVipTab.
 * Any absent key leaves the matching getter returning null.
 */
package com.ximalaya.ting.android.car.opensdk.model.boutique;

import com.google.gson.annotations.SerializedName;

public class IOTDetail {


    @SerializedName(value = "all_category_tab")
    private IOTBoutiqueCategoryTab allCategoryTab ;

    @SerializedName(value = "category_tab")
    private IOTVipTab categoryTab ;

    @SerializedName(value = "vip_tab")
    private IOTVipTab vipTab ;

    public IOTBoutiqueCategoryTab getAllCategoryTab() {
        return allCategoryTab;
    }

    public IOTVipTab getCategoryTab() {
        return categoryTab;
    }

    public IOTVipTab getVipTab() {
        return vipTab;
    }

    public void setAllCategoryTab(IOTBoutiqueCategoryTab allCategoryTab) {
        this.allCategoryTab = allCategoryTab;
    }

    public void setCategoryTab(IOTVipTab categoryTab) {
        this.categoryTab = categoryTab;
    }

    public void setVipTab(IOTVipTab vipTab) {
        this.vipTab = vipTab;
    }
}
