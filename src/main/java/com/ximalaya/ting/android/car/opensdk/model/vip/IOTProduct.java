/*
 * Describes one purchasable product as sent by the server, with Gson filling each field from its
 * snake_case key and plain getters and setters exposing it. Nearly every field is a String,
 * including prices, day counts and yes/no markers, so callers parse or compare text themselves;
 * only sortNum is numeric. Lists of these objects are grouped by IOTVipProducts.
 */
package com.ximalaya.ting.android.car.opensdk.model.vip;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTProduct extends XimaIotDataResponse {


    /**
     * Held as text rather than a boolean, so a check needs a string comparison against whatever
     * the server sends, and an absent key leaves null.
     */
    @SerializedName("is_auto_renew")
    private String isAutoRenew;

    /**
     * The only int field, and an absent "sort_num" leaves it at 0, so in an ascending sort
     * products without the key tie at the start.
     */
    @SerializedName("sort_num")
    private int sortNum;

    @SerializedName("product_item_id")
    private String productItemId;

    @SerializedName("product_name")
    private String productName;

    /**
     * The price fields are Strings, so any arithmetic, such as comparing productPrice with
     * productDiscountedPrice or showPrice, needs parsing first. A null or non-numeric value then
     * fails at that parse and not here.
     */
    @SerializedName("product_price")
    private String productPrice;

    @SerializedName("product_discounted_price")
    private String productDiscountedPrice;

    @SerializedName("show_price")
    private String showPrice;

    /**
     * Kept as a String, unlike the int expireDays in IOTVipStatus, so any numeric use needs
     * parsing.
     */
    @SerializedName("duration_days")
    private String durationDays;

    @SerializedName("description")
    private String description;

    @SerializedName("apple_product_id")
    private String appleProductId;

    /**
     * The three introductory fields and introductoryLabelImgUrl come from separate keys, so any of
     * them may be null while the others are set.
     */
    @SerializedName("introductory_name")
    private String introductoryName;

    @SerializedName("introductory_item_id")
    private String introductoryItemId;

    @SerializedName("introductory_price")
    private String introductoryPrice;

    @SerializedName("guide_desc")
    private String guideDesc;

    @SerializedName("activity_desc")
    private String activityDesc;

    @SerializedName("introductory_label_img_url")
    private String introductoryLabelImgUrl;

    /**
     * Like isAutoRenew, this is a text marker rather than a boolean, and it is null when the key
     * is missing.
     */
    @SerializedName("is_free")
    private String isFree;

    /**
     * The accessors only return or store the field; none of them validate, trim or convert the
     * text.
     */
    public String getActivityDesc() {
        return activityDesc;
    }

    public String getAppleProductId() {
        return appleProductId;
    }

    public String getDescription() {
        return description;
    }

    public String getDurationDays() {
        return durationDays;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public String getIntroductoryItemId() {
        return introductoryItemId;
    }

    public String getIntroductoryLabelImgUrl() {
        return introductoryLabelImgUrl;
    }

    public String getIntroductoryName() {
        return introductoryName;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getIsAutoRenew() {
        return isAutoRenew;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getProductDiscountedPrice() {
        return productDiscountedPrice;
    }

    public String getProductItemId() {
        return productItemId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setAppleProductId(String appleProductId) {
        this.appleProductId = appleProductId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public void setIntroductoryItemId(String introductoryItemId) {
        this.introductoryItemId = introductoryItemId;
    }

    public void setIntroductoryLabelImgUrl(String introductoryLabelImgUrl) {
        this.introductoryLabelImgUrl = introductoryLabelImgUrl;
    }

    public void setIntroductoryName(String introductoryName) {
        this.introductoryName = introductoryName;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setIsAutoRenew(String isAutoRenew) {
        this.isAutoRenew = isAutoRenew;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setProductDiscountedPrice(String productDiscountedPrice) {
        this.productDiscountedPrice = productDiscountedPrice;
    }

    public void setProductItemId(String productItemId) {
        this.productItemId = productItemId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
