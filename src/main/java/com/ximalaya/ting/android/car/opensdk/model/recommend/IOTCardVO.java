/*
 * Gson model of one recommendation card: type and style codes, a title and subtitle, day and week
 * strings, int flags, and the segments from card_segment_list. Two fields, isCustomized and
 * mTraceIOTCardSegment, carry no @SerializedName, so under Gson's default naming they bind only
 * JSON keys spelled exactly like the field names, and otherwise stay 0 and null until their
 * setters are called. The methods are plain accessors with no checks.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTCardVO {
    @SerializedName("card_type")
    private int mCardType;
    @SerializedName("card_style")
    private int mCardStyle;
    @SerializedName("id")
    private long mId;
    @SerializedName("card_title")
    private String mCardTitle;
    @SerializedName("card_sub_title")
    private String mCardSubTitle;
    @SerializedName("is_one_key_play")
    private int mIsOneKeyPlay;

    private int isCustomized;
    @SerializedName("is_secondary_page")
    private int mIsSecondaryPage;
    @SerializedName("day")
    private String mDay;
    @SerializedName("week")
    private String mWeek;
    /**
     * Segments of this card in the order the JSON lists them; null when card_segment_list is
     * absent.
     */
    @SerializedName("card_segment_list")
    private List<IOTCardSegent> mIOTCardSegments;
    /**
     * A single segment held apart from the list; nothing in this class links it to any entry of
     * mIOTCardSegments.
     */
    private IOTCardSegent mTraceIOTCardSegment;

    public int getCardStyle() {
        return mCardStyle;
    }

    public String getCardSubTitle() {
        return mCardSubTitle;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public int getCardType() {
        return mCardType;
    }

    public String getDay() {
        return mDay;
    }

    /**
     * Returns the list field itself, so edits made by the caller change this card.
     */
    public List<IOTCardSegent> getIOTCardSegments() {
        return mIOTCardSegments;
    }

    public long getId() {
        return mId;
    }

    public int getIsCustomized() {
        return isCustomized;
    }

    public int getIsOneKeyPlay() {
        return mIsOneKeyPlay;
    }

    public int getIsSecondaryPage() {
        return mIsSecondaryPage;
    }

    public IOTCardSegent getTraceIOTCardSegent() {
        return mTraceIOTCardSegment;
    }

    public String getWeek() {
        return mWeek;
    }

    public void setCardStyle(int cardStyle) {
        mCardStyle = cardStyle;
    }

    public void setCardSubTitle(String cardSubTitle) {
        mCardSubTitle = cardSubTitle;
    }

    public void setCardTitle(String cardTitle) {
        mCardTitle = cardTitle;
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
    }

    public void setDay(String day) {
        mDay = day;
    }

    /**
     * Stores the given list by reference, replacing any segments Gson parsed.
     */
    public void setIOTCardSegents(List<IOTCardSegent> IOTCardSegents) {
        this.mIOTCardSegments = IOTCardSegents;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setIsCustomized(int isCustomized) {
        this.isCustomized = isCustomized;
    }

    public void setIsOneKeyPlay(int isOneKeyPlay) {
        mIsOneKeyPlay = isOneKeyPlay;
    }

    public void setIsSecondaryPage(int isSecondaryPage) {
        mIsSecondaryPage = isSecondaryPage;
    }

    public void setTraceIOTCardSegent(IOTCardSegent traceIOTCardSegent) {
        mTraceIOTCardSegment = traceIOTCardSegent;
    }

    public void setWeek(String week) {
        mWeek = week;
    }
}
