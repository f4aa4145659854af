/*
 * Outer wrapper read by Gson: a tab_type int and, under the key home_page50_tab, the
 * HomePageFiveTabVO holding that tab's content.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

public class IOTCustomizedFiveBeanVo {
    @SerializedName("home_page50_tab")
    private HomePageFiveTabVO homePageFiveTab;
    /**
     * A missing tab_type key leaves this at 0.
     */
    @SerializedName("tab_type")
    private int tabType;

    public HomePageFiveTabVO getHomePageFiveTab() {
        return homePageFiveTab;
    }

    public int getTabType() {
        return tabType;
    }

    public void setHomePageFiveTab(HomePageFiveTabVO homePageFiveTab) {
        this.homePageFiveTab = homePageFiveTab;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
