/*
 * Describes one live entry as Gson parses it from the live responses. Alternate key names let
 * responses with differing keys fill the same fields, and the STATUS_ constants name the values
 * that getStatus returns.
 */
package com.ximalaya.ting.android.car.opensdk.model.live.liveContent;

import com.google.gson.annotations.SerializedName;

public class IOTLive {

    /**
     * Status codes do not follow the order of progress: not started is 5, ended is 1 and playing
     * is 9. Compare them for equality, never with less-than or greater-than.
     */
    public static final int STATUS_LIVE_NOT_START = 5;
    public static final int STATUS_LIVE_HAS_END = 1;
    public static final int STATUS_LIVE_PLAYING =9;

    /**
     * Filled from id or, when a response uses it instead, from live_record_id; if both keys
     * appear, Gson keeps the value it reads last.
     */
    @SerializedName(value = "id", alternate = "live_record_id")
    private long mLiveId;
    @SerializedName("nickname")
    private String mNickName;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("name")
    private String mName;
    @SerializedName("category_id")
    private long mCategoryId;
    @SerializedName("category_name")
    private String mCategoryName;
    @SerializedName("cover_small")
    private String mCoverSmall;
    @SerializedName("cover_middle")
    private String mCoverMiddle;
    /**
     * Filled from cover_large or cover, so a response that sends only a single cover still
     * populates the large cover.
     */
    @SerializedName(value = "cover_large", alternate = "cover")
    private String mCoverLarge;
    private boolean mIsTop;
    @SerializedName("room_id")
    private long mRoomId;
    @SerializedName("uid")
    private long mUid;
    /**
     * Takes online_count or play_count, so getPlayCount returns whichever of the two counts the
     * response carried.
     */
    @SerializedName(value = "online_count", alternate = "play_count")
    private long mPlayCount;

    /**
     * Public, unannotated and without accessors, it is read and written directly on the object.
     */
    public long mCategoryType;

    public long getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getCoverLarge() {
        return mCoverLarge;
    }

    public String getCoverMiddle() {
        return mCoverMiddle;
    }

    public String getCoverSmall() {
        return mCoverSmall;
    }

    public boolean getIsTop() {
        return mIsTop;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public String getName() {
        return mName;
    }

    public String getNickName() {
        return mNickName;
    }

    public long getPlayCount() {
        return mPlayCount;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getUid() {
        return mUid;
    }

    public void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setCoverLarge(String coverLarge) {
        mCoverLarge = coverLarge;
    }

    public void setCoverMiddle(String coverMiddle) {
        mCoverMiddle = coverMiddle;
    }

    public void setCoverSmall(String coverSmall) {
        mCoverSmall = coverSmall;
    }

    public void setIsTop(boolean isTop) {
        mIsTop = isTop;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPlayCount(long playCount) {
        mPlayCount = playCount;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
