/*
 * Holds one live-room listening entry parsed by Gson, with room and anchor ids, timing and source
 * strings. It defines value equality over its numeric fields, so parsed copies of the same entry
 * compare equal and hash alike.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LivePlayRecord {
    @SerializedName("anchor_id")
    private long anchorId;
    @SerializedName("duration")
    private int mDuration;
    @SerializedName("ended_at")
    private long mEndedAt;
    @SerializedName("live_id")
    private long liveId;
    @SerializedName("play_source")
    private String playSource;
    @SerializedName("played_secs")
    private int mPlayedSecs;
    @SerializedName("rec_src")
    private String recSrc;
    @SerializedName("rec_track")
    private String recTrack;
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("started_at")
    private long mStartedAt;

    /**
     * Equal when the live, room and anchor ids, duration, played seconds, and start and end times
     * all match. playSource, recSrc and recTrack are ignored, so two records that differ only in
     * those strings are equal. Matching by instanceof also accepts subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LivePlayRecord)) {
            return false;
        }
        LivePlayRecord livePlayRecord = (LivePlayRecord) o;
        return getLiveId() == livePlayRecord.getLiveId() &&
                getRoomId() == livePlayRecord.getRoomId() &&
                getAnchorId() == livePlayRecord.getAnchorId() &&
                getDuration() == livePlayRecord.getDuration() &&
                getPlayedSecs() == livePlayRecord.getPlayedSecs() &&
                getStartedAt() == livePlayRecord.getStartedAt() &&
                getEndedAt() == livePlayRecord.getEndedAt();
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getEndedAt() {
        return mEndedAt;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getPlaySource() {
        return playSource;
    }

    public int getPlayedSecs() {
        return mPlayedSecs;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getStartedAt() {
        return mStartedAt;
    }

    /**
     * Hashes exactly the seven values that equals compares, so equal records always get equal
     * hashes. Adding a field to one method means adding it to the other. For example, two records
     * with liveId 5 and roomId 6 and the same timing that differ only in recSrc are equal and
     * share one hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getLiveId(),
                getRoomId(),
                getAnchorId(),
                getDuration(),
                getPlayedSecs(),
                getStartedAt(),
                getEndedAt());
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setEndedAt(long endedAt) {
        mEndedAt = endedAt;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setPlayedSecs(int playedSecs) {
        mPlayedSecs = playedSecs;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setStartedAt(long startedAt) {
        mStartedAt = startedAt;
    }
}
