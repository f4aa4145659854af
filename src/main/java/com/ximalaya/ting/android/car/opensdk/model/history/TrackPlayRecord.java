/*
 * Holds one track listening entry parsed by Gson. It is the element type of PlayRecordsData's
 * track list and the type of IOTSinglePlayRecord's nested record. Equality covers the track id,
 * the play-type code and the numeric timing fields, so parsed copies compare equal and hash alike.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TrackPlayRecord {
    /**
     * Kept separate from mTrackDuration, which has its own JSON key; both take part in equals and
     * hashCode.
     */
    @SerializedName("duration")
    private int mDuration;
    @SerializedName("ended_at")
    private long mEndedAt;
    @SerializedName("play_source")
    private String playSource;
    @SerializedName("play_type")
    private int mPlayType;
    @SerializedName("played_secs")
    private int mPlayedSecs;
    @SerializedName("rec_src")
    private String recSrc;
    @SerializedName("rec_track")
    private String recTrack;
    @SerializedName("started_at")
    private long mStartedAt;
    @SerializedName("track_duration")
    private int mTrackDuration;
    @SerializedName("track_id")
    private long mTrackId;

    /**
     * Equal when track id, duration, played seconds, play type, start, end and track duration all
     * match. playSource, recSrc and recTrack are left out, so records that differ only in them
     * still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackPlayRecord)) {
            return false;
        }
        TrackPlayRecord trackPlayRecord = (TrackPlayRecord) o;
        return getTrackId() == trackPlayRecord.getTrackId() &&
                getDuration() == trackPlayRecord.getDuration() &&
                getPlayedSecs() == trackPlayRecord.getPlayedSecs() &&
                getPlayType() == trackPlayRecord.getPlayType() &&
                getStartedAt() == trackPlayRecord.getStartedAt() &&
                getEndedAt() == trackPlayRecord.getEndedAt() &&
                getTrackDuration() == trackPlayRecord.getTrackDuration();
    }

    public int getDuration() {
        return mDuration;
    }

    public long getEndedAt() {
        return mEndedAt;
    }

    public String getPlaySource() {
        return playSource;
    }

    public int getPlayType() {
        return mPlayType;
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

    public long getStartedAt() {
        return mStartedAt;
    }

    public int getTrackDuration() {
        return mTrackDuration;
    }

    public long getTrackId() {
        return mTrackId;
    }

    /**
     * Covers the same seven values as equals, so equal records share a hash. A record with trackId
     * 42 and playedSecs 30 hashes the same as any copy with those numbers, whatever its source
     * strings. Changing one method's field list without the other breaks HashSet and HashMap
     * lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTrackId(),
                getDuration(),
                getPlayedSecs(),
                getPlayType(),
                getStartedAt(),
                getEndedAt(),
                getTrackDuration());
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setEndedAt(long endedAt) {
        mEndedAt = endedAt;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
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

    public void setStartedAt(long startedAt) {
        mStartedAt = startedAt;
    }

    public void setTrackDuration(int trackDuration) {
        mTrackDuration = trackDuration;
    }

    public void setTrackId(long trackId) {
        mTrackId = trackId;
    }
}
