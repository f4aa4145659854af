/*
 * Carries the reply for one album's play record: the album id, a flag for whether a record exists,
 * and the nested TrackPlayRecord, all filled by Gson from JSON alongside the inherited response
 * fields.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTSinglePlayRecord extends XimaIotDataResponse {
    /**
     * This JSON key is camelCase rather than snake_case like the other keys here, and it must
     * match the payload exactly.
     */
    @SerializedName("albumId")
    private long mAlbumId;
    @SerializedName("exist")
    private boolean mExist;
    @SerializedName("track_play_record")
    private TrackPlayRecord mTrackPlayRecord;

    public long getAlbumId() {
        return mAlbumId;
    }

    public boolean getExist() {
        return mExist;
    }

    public TrackPlayRecord getTrackPlayRecord() {
        return mTrackPlayRecord;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public void setExist(boolean exist) {
        mExist = exist;
    }

    public void setTrackPlayRecord(TrackPlayRecord trackPlayRecord) {
        mTrackPlayRecord = trackPlayRecord;
    }
}
