/*
 * Holds one playback-history record for a single track, which Gson fills from JSON through the
 * @SerializedName keys and which is read back through plain getters and setters.
 */
package com.ximalaya.ting.android.car.opensdk.model.track;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * 单条声音的播放历史
 */
public class IOTTrackPlayRecord extends XimaIotDataResponse {

    @SerializedName("duration")
    private int duration;

    /**
     * Bound to the JSON key "paly_type" exactly as spelled, so the field is filled only when the
     * server sends that key, and an absent key leaves it at 0.
     */
    @SerializedName("paly_type")
    private int palyType;

    @SerializedName("played_secs")
    private int playedSecs;

    /**
     * Kept as a long, unlike the other numbers, so large "started_at" values are not truncated.
     */
    @SerializedName("started_at")
    private long startedAt;

    @SerializedName("track_id")
    private int trackId;

    public int getDuration() {
        return duration;
    }

    public int getPalyType() {
        return palyType;
    }

    public int getPlayedSecs() {
        return playedSecs;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPalyType(int palyType) {
        this.palyType = palyType;
    }

    public void setPlayedSecs(int playedSecs) {
        this.playedSecs = playedSecs;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
}
