/*
 * Holds the identifiers of one play-history entry marked for removal, on top of the response
 * fields it inherits. Gson maps each field to and from JSON through the snake_case key on it, and
 * the class has only plain getters and setters. IOTHistoryPlayRecordFull.asHistoryPlayDeleteRecord
 * fills one in: album and track ids for track content, or radio and schedule ids for radio
 * content, plus the deletion time.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTHistoryPlayDeleteRecord extends XimaIotDataResponse {

    @SerializedName("album_id")
    private long mAlbumId;
    @SerializedName("content_type")
    private int mContentType;
    /**
     * Filled by asHistoryPlayDeleteRecord from System.currentTimeMillis(), so it holds epoch
     * milliseconds from the local clock.
     */
    @SerializedName("deleted_at")
    private long mDeletedAt;
    @SerializedName("radio_id")
    private long mRadioId;
    @SerializedName("schedule_id")
    private long mScheduleId;
    @SerializedName("track_id")
    private long mTrackId;

    public long getAlbumId() {
        return mAlbumId;
    }

    public int getContentType() {
        return mContentType;
    }

    public long getDeletedAt() {
        return mDeletedAt;
    }

    public long getRadioId() {
        return mRadioId;
    }

    public long getScheduleId() {
        return mScheduleId;
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public void setDeletedAt(long deletedAt) {
        mDeletedAt = deletedAt;
    }

    public void setRadioId(long radioId) {
        mRadioId = radioId;
    }

    public void setScheduleId(long scheduleId) {
        mScheduleId = scheduleId;
    }

    public void setTrackId(long trackId) {
        mTrackId = trackId;
    }
}
