/*
 * Gson model of a customized tab response: a tab type plus four groups, a card group, an album
 * group, a rank group and a customized content tab. Each group binds to its own key and is null
 * when that key is missing; nothing in the class picks a group from tabType, so callers read the
 * one they need and check it for null.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

public class IOTCustomizedTabResult {
 @SerializedName("tab_type")
    public Integer tabType;
    @SerializedName("card_group_tab")
    public IOTCardGroupTabVO cardGroupTabVO;
    @SerializedName("album_group_tab")
    public IOTAlbumGroupTabVO albumGroupTabVOS;
    @SerializedName("rank_group_tab")
    public IOTRankGroupTab rankGroupTabs;

    @SerializedName("customized_tab")
    public IOTCustomzedTabVO customizedTab;

    public IOTAlbumGroupTabVO getAlbumGroupTabVOS() {
        return albumGroupTabVOS;
    }

    public IOTCardGroupTabVO getCardGroupTabVO() {
        return cardGroupTabVO;
    }

    public IOTCustomzedTabVO getCustomizedTab() {
        return customizedTab;
    }

    /**
     * The getter and setter are named getRankGroupTab and setRankGroupTab while the field is
     * rankGroupTabs; both read and write that one field.
     */
    public IOTRankGroupTab getRankGroupTab() {
        return rankGroupTabs;
    }

    public Integer getTabType() {
        return tabType;
    }

    public void setAlbumGroupTabVOS(IOTAlbumGroupTabVO albumGroupTabVOS) {
        this.albumGroupTabVOS = albumGroupTabVOS;
    }

    public void setCardGroupTabVO(IOTCardGroupTabVO cardGroupTabVO) {
        this.cardGroupTabVO = cardGroupTabVO;
    }

    public void setCustomizedTab(IOTCustomzedTabVO customizedTab) {
        this.customizedTab = customizedTab;
    }

    public void setRankGroupTab(IOTRankGroupTab rankGroupTabs) {
        this.rankGroupTabs = rankGroupTabs;
    }

    public void setTabType(Integer tabType) {
        this.tabType = tabType;
    }
}
