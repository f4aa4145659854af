/*
 * Gson model of one card module: a style string and the cards under card_list.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTCardModule {

    @SerializedName("style")
    private String mStyle;
    @SerializedName("card_list")
    private List<IOTCardVO> mCardList;

    /**
     * Returns the held list itself, not a copy, and null when card_list was absent from the JSON.
     */
    public List<IOTCardVO> getCardList() {
        return mCardList;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setCardList(List<IOTCardVO> cardList) {
        mCardList = cardList;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

}
