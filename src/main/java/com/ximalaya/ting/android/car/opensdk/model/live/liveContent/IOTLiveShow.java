/*
 * Marked deprecated, this Gson model holds a single live show: its room and chat ids, name, cover
 * link, status and host nickname. Each field maps to one response key with no alternates. An
 * absent key leaves ids and status at zero and strings null.
 */
package com.ximalaya.ting.android.car.opensdk.model.live.liveContent;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class IOTLiveShow {

    @SerializedName("room_id")
    private long mRoomId;
    @SerializedName("chat_id")
    private long mChatId;
    @SerializedName("name")
    private String mName;
    @SerializedName("cover")
    private String mCoverUrl;
    /**
     * Holds the raw status number from the response; this class defines no constants for its
     * values.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("nickname")
    private String mNickName;

    public long getChatId() {
        return mChatId;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getName() {
        return mName;
    }

    public String getNickName() {
        return mNickName;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setChatId(long chatId) {
        mChatId = chatId;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
