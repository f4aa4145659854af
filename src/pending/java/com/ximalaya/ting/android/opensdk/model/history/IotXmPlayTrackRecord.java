/*
 * Holds one track-listening record for IoT play history: the track, its duration, seconds played,
 * start time, a play type code and three string fields for recommendation and play source. Gson
 * serializes each field under its annotated snake_case key. The constructor fills all eight
 * fields, and setters change every field but playSource and return this, so updates chain.
 */
package com.ximalaya.ting.android.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

public class IotXmPlayTrackRecord extends f_2 {

    @SerializedName("track_id")
    private long trackId;

    @SerializedName("duration")
    private double duration;

    @SerializedName("played_secs")
    private double playedSecs;

    @SerializedName("started_at")
    private long startedAt;

    @SerializedName("play_type")
    private int playType;

    @SerializedName("rec_src")
    private String recSrc;

    @SerializedName("rec_track")
    private String recTrack;

    /**
     * Set only by the constructor; no getter or setter touches it afterwards.
     */
    @SerializedName("play_source")
    private String playSource;

    /**
     * Any of the three strings may be passed as null; under Gson's default settings that key is
     * then left out of the output JSON.
     */
    public IotXmPlayTrackRecord(long trackId, double duration, double playedSecs, long startedAt, int playType, String recSrc, String recTrack, String playSource) {
        this.trackId = trackId;
        this.duration = duration;
        this.playedSecs = playedSecs;
        this.startedAt = startedAt;
        this.playType = playType;
        this.recSrc = recSrc;
        this.recTrack = recTrack;
        this.playSource = playSource;
    }

    public double getDuration() {
        return this.duration;
    }

    public int getPlayType() {
        return this.playType;
    }

    public double getPlayedSecs() {
        return this.playedSecs;
    }

    public String getRecSrc() {
        return this.recSrc;
    }

    public String getRecTrack() {
        return this.recTrack;
    }

    public long getStartedAt() {
        return this.startedAt;
    }

    public long getTrackId() {
        return this.trackId;
    }

    public IotXmPlayTrackRecord setDuration(double duration) {
        this.duration = duration;
        return this;
    }


    public IotXmPlayTrackRecord setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public IotXmPlayTrackRecord setPlayedSecs(double playedSecs) {
        this.playedSecs = playedSecs;
        return this;
    }

    public IotXmPlayTrackRecord setRecSrc(String recSrc) {
        this.recSrc = recSrc;
        return this;
    }

    public IotXmPlayTrackRecord setRecTrack(String recTrack) {
        this.recTrack = recTrack;
        return this;
    }

    public IotXmPlayTrackRecord setStartedAt(long startedAt) {
        this.startedAt = startedAt;
        return this;
    }

    /**
     * Returning this lets calls chain, so record.setTrackId(5).setPlayedSecs(12.5) updates both
     * fields on the same instance.
     */
    public IotXmPlayTrackRecord setTrackId(long trackId) {
        this.trackId = trackId;
        return this;
    }
}
