/*
 * Holds one radio listening entry parsed by Gson, with broadcast ids, timing and source strings.
 * It defines value equality over its numeric fields, so parsed copies of the same entry compare
 * equal and hash alike.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class RadioPlayRecord {
    @SerializedName("duration")
    private int mDuration;
    @SerializedName("ended_at")
    private long mEndedAt;
    @SerializedName("play_source")
    private String playSource;
    @SerializedName("played_secs")
    private int mPlayedSecs;
    @SerializedName("program_id")
    private long programId;
    @SerializedName("radio_id")
    private long radioId;
    @SerializedName("rec_src")
    private String recSrc;
    @SerializedName("rec_track")
    private String recTrack;
    /**
     * The Java name is scheduleId but the JSON key is program_schedule_id. The key, not the field
     * name, must match the payload.
     */
    @SerializedName("program_schedule_id")
    private long scheduleId;
    @SerializedName("started_at")
    private long mStartedAt;

    /**
     * Equal when the radio, schedule and program ids, duration, played seconds, start and end all
     * match. The three string fields are ignored, and instanceof lets subclass instances compare
     * equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioPlayRecord)) {
            return false;
        }
        RadioPlayRecord radioPlayRecord = (RadioPlayRecord) o;
        return getRadioId() == radioPlayRecord.getRadioId() &&
                getScheduleId() == radioPlayRecord.getScheduleId() &&
                getProgramId() == radioPlayRecord.getProgramId() &&
                getDuration() == radioPlayRecord.getDuration() &&
                getPlayedSecs() == radioPlayRecord.getPlayedSecs() &&
                getStartedAt() == radioPlayRecord.getStartedAt() &&
                getEndedAt() == radioPlayRecord.getEndedAt();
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

    public int getPlayedSecs() {
        return mPlayedSecs;
    }

    public long getProgramId() {
        return programId;
    }

    public long getRadioId() {
        return radioId;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public long getStartedAt() {
        return mStartedAt;
    }

    /**
     * Built from the same seven values that equals reads, so equal records share a hash; keep the
     * two lists in step when adding fields. For example, two records with radioId 10, scheduleId
     * 20 and identical timing but different playSource values get the same hash here and are also
     * equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getRadioId(),
                getScheduleId(),
                getProgramId(),
                getDuration(),
                getPlayedSecs(),
                getStartedAt(),
                getEndedAt());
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

    public void setPlayedSecs(int playedSecs) {
        mPlayedSecs = playedSecs;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStartedAt(long startedAt) {
        mStartedAt = startedAt;
    }
}
