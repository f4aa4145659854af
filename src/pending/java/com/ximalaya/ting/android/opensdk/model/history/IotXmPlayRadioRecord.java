/*
 * Holds one radio-listening record for IoT play history: which radio, program schedule and program
 * were heard, the length and seconds played, and when playback started. Gson writes each field
 * under its annotated snake_case key. Values arrive through the constructor and can be changed
 * afterwards through setters that return the same instance, so calls chain, e.g.
 * record.setPlayedSecs(30).setStartedAt(t).
 */
package com.ximalaya.ting.android.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

public class IotXmPlayRadioRecord extends f_2 {
    @SerializedName("radio_id")
    private long radioId;

    @SerializedName("program_schedule_id")
    private long programScheduleId;

    @SerializedName("program_id")
    private long programId;

    @SerializedName("duration")
    private double duration;

    @SerializedName("played_secs")
    private double playedSecs;

    @SerializedName("started_at")
    private long startedAt;

    /**
     * Takes every id as long, which is the only way to store an id outside int range, since the id
     * setters accept int.
     */
    public IotXmPlayRadioRecord(long radioId, long programScheduleId, long programId, double duration, double playedSecs, long startedAt) {
        this.radioId = radioId;
        this.programScheduleId = programScheduleId;
        this.programId = programId;
        this.duration = duration;
        this.playedSecs = playedSecs;
        this.startedAt = startedAt;
    }

    public double getDuration() {
        return this.duration;
    }

    public double getPlayedSecs() {
        return this.playedSecs;
    }

    public long getProgramId() {
        return this.programId;
    }

    public long getProgramScheduleId() {
        return this.programScheduleId;
    }

    public long getRadioId() {
        return this.radioId;
    }

    public long getStartedAt() {
        return this.startedAt;
    }

    public IotXmPlayRadioRecord setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public IotXmPlayRadioRecord setPlayedSecs(double playedSecs) {
        this.playedSecs = playedSecs;
        return this;
    }

    /**
     * The int argument widens to the long field, so setProgramId(7) stores 7L.
     */
    public IotXmPlayRadioRecord setProgramId(int programId) {
        this.programId = programId;
        return this;
    }

    public IotXmPlayRadioRecord setProgramScheduleId(int programScheduleId) {
        this.programScheduleId = programScheduleId;
        return this;
    }

    public IotXmPlayRadioRecord setRadioId(int radioId) {
        this.radioId = radioId;
        return this;
    }

    /**
     * Unlike the id setters, this one takes a long, matching its field.
     */
    public IotXmPlayRadioRecord setStartedAt(long startedAt) {
        this.startedAt = startedAt;
        return this;
    }
}
