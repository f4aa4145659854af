/*
 * Maps one segment of a recommendation card from JSON through Gson, each field bound to the
 * snake_case key in its @SerializedName. It carries a title and subtitle, four cover image strings
 * plus a cover list, a router type with a router string, a duration type with begin and end
 * values, and several int flags, all behind plain getters and setters with no logic between them.
 * Primitive fields fall back to 0 and object fields to null when their key is missing, so a caller
 * cannot tell an absent flag from one sent as 0.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCoverString;

import java.util.List;

public class IOTCardSegent {

    /**
     * Two separate long ids: card_id and id are bound on their own, and each reads 0 when its key
     * is missing.
     */
    @SerializedName("card_id")
    private long mCardId;
    @SerializedName("id")
    private long mId;
    @SerializedName("card_title")
    private String mCardTitle;
    @SerializedName("card_sub_title")
    private String mCardSubTitle;
    /**
     * Four cover strings are stored as received, and any of them may be null.
     */
    @SerializedName("large_cover")
    private String mLargeCover;
    @SerializedName("middle_cover")
    private String mMiddleCover;
    @SerializedName("small_cover")
    private String mSmallCover;
    @SerializedName("vertical_cover")
    private String mVerticalCover;
    /**
     * router_type is kept as a raw int next to the router string; this class does not check that
     * the two agree.
     */
    @SerializedName("router_type")
    private int mRouterType;
    @SerializedName("router")
    private String mRouter;
    /**
     * The duration type and its begin and end values are stored as sent; nothing here checks that
     * begin is not after end.
     */
    @SerializedName("duration_type")
    private int mDurationType;
    @SerializedName("duration_begin")
    private long mDurationBegin;
    @SerializedName("duration_end")
    private long mDurationEnd;
    /**
     * Flags such as this one and is_secondary_page are plain ints rather than booleans, so any
     * integer the JSON holds is kept as is.
     */
    @SerializedName("is_one_key_play")
    private int mIsOneKeyPlay;
    @SerializedName("play_source")
    private String playSource;
    /**
     * A long, unlike the int type codes elsewhere in this class; a missing key reads 0.
     */
    @SerializedName("algorithm_type")
    private long algorithmType;
    /**
     * Public, unlike the other fields, and without a setter; getCoverList returns this same list.
     */
    @SerializedName("cover_list")
    public List<IOTCoverString> coverList;
    @SerializedName("is_secondary_page")
    private int mIsSecondaryPage;
    @SerializedName("output_content_type")
    private int outputContentType;

    public long getAlgorithmType() {
        return algorithmType;
    }

    public long getCardId() {
        return mCardId;
    }

    public String getCardSubTitle() {
        return mCardSubTitle;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public List<IOTCoverString> getCoverList() {
        return coverList;
    }

    public long getDurationBegin() {
        return mDurationBegin;
    }

    public long getDurationEnd() {
        return mDurationEnd;
    }

    public int getDurationType() {
        return mDurationType;
    }

    public long getId() {
        return mId;
    }

    public int getIsOneKeyPlay() {
        return mIsOneKeyPlay;
    }

    public int getIsSecondaryPage() {
        return mIsSecondaryPage;
    }

    public String getLargeCover() {
        return mLargeCover;
    }

    public String getMiddleCover() {
        return mMiddleCover;
    }

    public String getPlaySource() {
        return playSource;
    }

    public String getRouter() {
        return mRouter;
    }

    public int getRouterType() {
        return mRouterType;
    }

    public String getSmallCover() {
        return mSmallCover;
    }

    public String getVerticalCover() {
        return mVerticalCover;
    }

    public void setAlgorithmType(long algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setCardId(long cardId) {
        mCardId = cardId;
    }

    public void setCardSubTitle(String cardSubTitle) {
        mCardSubTitle = cardSubTitle;
    }

    public void setCardTitle(String cardTitle) {
        mCardTitle = cardTitle;
    }

    public void setDurationBegin(long durationBegin) {
        mDurationBegin = durationBegin;
    }

    public void setDurationEnd(long durationEnd) {
        mDurationEnd = durationEnd;
    }

    public void setDurationType(int durationType) {
        mDurationType = durationType;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setIsOneKeyPlay(int isOneKeyPlay) {
        mIsOneKeyPlay = isOneKeyPlay;
    }

    public void setIsSecondaryPage(int isSecondaryPage) {
        mIsSecondaryPage = isSecondaryPage;
    }

    public void setLargeCover(String largeCover) {
        mLargeCover = largeCover;
    }

    public void setMiddleCover(String middleCover) {
        mMiddleCover = middleCover;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setRouter(String router) {
        mRouter = router;
    }

    public void setRouterType(int routerType) {
        mRouterType = routerType;
    }

    public void setSmallCover(String smallCover) {
        mSmallCover = smallCover;
    }

    public void setVerticalCover(String verticalCover) {
        mVerticalCover = verticalCover;
    }
}
