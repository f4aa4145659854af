/*
 * One content entry of the home page tab, read by Gson: a string id, an int content type, a cover,
 * a title and an order number, plus an optional banner card, a main IOTCardVO card and a list of
 * secondary cards. Every field has a setter, so instances can also be built by hand.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTCustomFiveContentList {

    /**
     * Null when the JSON lacks banner_card, and the same holds for card and second_card_list.
     */
    @SerializedName("banner_card")
    private BannerCardEntity bannerCard;
    @SerializedName("card")
    private IOTCardVO card;
    /**
     * Kept as a string, unlike the int contentType beside it.
     */
    @SerializedName("content_id")
    private String contentId;
    /**
     * Missing content_type or order_num keys leave these ints at 0, which cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("content_type")
    private int contentType;
    @SerializedName("cover")
    private String cover;
    @SerializedName("order_num")
    private int orderNum;
    @SerializedName("title")
    private String title;
    @SerializedName("second_card_list")
    private List<IOTCardVO> secondCardList;

    public BannerCardEntity getBannerCard() {
        return bannerCard;
    }

    public IOTCardVO getCard() {
        return card;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public List<IOTCardVO> getSecondCardList() {
        return secondCardList;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerCard(BannerCardEntity bannerCard) {
        this.bannerCard = bannerCard;
    }

    public void setCard(IOTCardVO card) {
        this.card = card;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setSecondCardList(List<IOTCardVO> secondCardList) {
        this.secondCardList = secondCardList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
