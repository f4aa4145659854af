/*
 * Groups the three kinds of play history returned together (live, radio and track records) into
 * lists that Gson fills from the matching JSON arrays. A key missing from the JSON leaves its list
 * null, so check before iterating. The getters hand back the stored list itself, so changes made
 * through it show up here.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayRecordsData {
    @SerializedName("live_records")
    private List<LivePlayRecord> liveRecords;
    @SerializedName("radio_records")
    private List<RadioPlayRecord> radioRecords;
    @SerializedName("track_records")
    private List<TrackPlayRecord> trackRecords;

    public List<LivePlayRecord> getLiveRecords() {
        return liveRecords;
    }

    public List<RadioPlayRecord> getRadioRecords() {
        return radioRecords;
    }

    public List<TrackPlayRecord> getTrackRecords() {
        return trackRecords;
    }

    public void setLiveRecords(List<LivePlayRecord> liveRecords) {
        this.liveRecords = liveRecords;
    }

    public void setRadioRecords(List<RadioPlayRecord> radioRecords) {
        this.radioRecords = radioRecords;
    }

    public void setTrackRecords(List<TrackPlayRecord> trackRecords) {
        this.trackRecords = trackRecords;
    }
}
