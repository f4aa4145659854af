/*
 * Holds a full play-history entry with nested album, track, radio, program and live objects parsed
 * by Gson, and reduces it to lighter id-only records. The contentType value, one of the constants
 * below, picks which nested objects matter: track entries use album and track, and radio entries
 * use radio and program. asHistoryPlayDeleteRecord and asHistoryPlayRecord copy the ids for that
 * type, getTrackId returns the id of the main item, and isSameHistoryPlayRecord compares two
 * entries by album or radio.
 */
package com.ximalaya.ting.android.car.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.live.program.IOTProgram;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

public class IOTHistoryPlayRecordFull extends XimaIotDataResponse {
    /**
     * Type codes stored in contentType. Only TRACK and RADIO are acted on by the methods here, so
     * other values yield records without content ids.
     */
    public static final int CONTENT_TYPE_NONE  = -1;
    public static final int CONTENT_TYPE_TRACK = 1;
    public static final int CONTENT_TYPE_RADIO = 2;
    public static final int CONTENT_TYPE_LIVE  = 3;

    @SerializedName("album")
    private IOTAlbumPay    album;
    @SerializedName("content_type")
    private int            contentType;
    /**
     * This field and live carry no SerializedName, so under Gson's default naming their JSON keys
     * are the field names themselves.
     */
    private int            duration;
    @SerializedName("ended_at")
    private long           endedAt;
    private IOTLive        live;
    @SerializedName("played_secs")
    private int            playedSecs;
    @SerializedName("program")
    private IOTProgram     program;
    @SerializedName("radio")
    private IOTRadio       radio;
    @SerializedName("started_at")
    private long           startedAt;
    @SerializedName("track")
    private IOTTrackFull   track;
    @SerializedName("uid")
    private int            uid;

    /**
     * Copies the content type, then the ids for that type. Any nested object that is null is
     * skipped, so its id stays 0. The program's id is stored as the schedule id. deletedAt is the
     * local clock in epoch milliseconds at the moment of the call, so two calls on the same entry
     * give different records.
     */
    public IOTHistoryPlayDeleteRecord asHistoryPlayDeleteRecord() {
        IOTHistoryPlayDeleteRecord histroyPlayDeleteRecord = new IOTHistoryPlayDeleteRecord();
        histroyPlayDeleteRecord.setContentType(getContentType());
        IOTAlbum album = getAlbum();
        IOTTrackFull track = getTrack();
        if (IOTHistoryPlayRecordFull.CONTENT_TYPE_TRACK == getContentType()) {
            if (null != getAlbum()) {
                histroyPlayDeleteRecord.setAlbumId(album.getId());
            }
            if (null != getTrack()) {
                histroyPlayDeleteRecord.setTrackId(track.getId());
            }
        }
        if (IOTHistoryPlayRecordFull.CONTENT_TYPE_RADIO == getContentType()) {
            if (null != getRadio()) {
                histroyPlayDeleteRecord.setRadioId(getRadio().getId());
            }
            if (null != getProgram()) {
                histroyPlayDeleteRecord.setScheduleId(getProgram().getId());
            }
        }
        histroyPlayDeleteRecord.setDeletedAt(System.currentTimeMillis());
        return histroyPlayDeleteRecord;
    }

    /**
     * Copies start, end and played seconds for every entry, then the content type and ids only for
     * track or radio entries. It uses the same null skipping and program-to-schedule mapping as
     * asHistoryPlayDeleteRecord. Duration, uid and the live object are not carried over.
     */
    public IOTHistoryPlayRecord asHistoryPlayRecord() {
        IOTHistoryPlayRecord historyPlayRecord = new IOTHistoryPlayRecord();
        historyPlayRecord.setStartedAt(getStartedAt());
        historyPlayRecord.setEndedAt(getEndedAt());
        historyPlayRecord.setPlayedSecs(getPlayedSecs());
        if (IOTHistoryPlayRecordFull.CONTENT_TYPE_TRACK == getContentType()) {
            historyPlayRecord.setContentType(IOTHistoryPlayRecordFull.CONTENT_TYPE_TRACK);
            if (null != getAlbum()) {
                historyPlayRecord.setAlbumId(getAlbum().getId());
            }
            if (null != getTrack()) {
                historyPlayRecord.setTrackId(getTrack().getId());
            }
        }
        if (IOTHistoryPlayRecordFull.CONTENT_TYPE_RADIO == getContentType()) {
            historyPlayRecord.setContentType(IOTHistoryPlayRecordFull.CONTENT_TYPE_RADIO);
            if (null != getRadio()) {
                historyPlayRecord.setRadioId(getRadio().getId());
            }
            if (null != getProgram()) {
                historyPlayRecord.setScheduleId(getProgram().getId());
            }
        }
        return historyPlayRecord;
    }

    public IOTAlbumPay getAlbum() {
        return album;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public IOTLive getLive() {
        return live;
    }

    public int getPlayedSecs() {
        return playedSecs;
    }

    public IOTProgram getProgram() {
        return program;
    }

    public IOTRadio getRadio() {
        return radio;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public IOTTrackFull getTrack() {
        return track;
    }

    /**
     * Returns the radio id for radio entries, the track id for track entries, and 0 otherwise; a
     * live entry, for example, gives 0L. The matching radio or track must be non-null, since it is
     * dereferenced without a check.
     */
    public Long getTrackId() {
        if (IOTHistoryPlayRecordFull.CONTENT_TYPE_RADIO == getContentType()) {
            return getRadio().getId();
        } else if (IOTHistoryPlayRecordFull.CONTENT_TYPE_TRACK == getContentType()) {
            return getTrack().getId();
        } else {
            return 0L;
        }
    }

    public int getUid() {
        return uid;
    }

    /**
     * Uses only its two arguments, not this instance, and both must be non-null. Two track entries
     * match when both have albums with the same id, whatever their tracks, and two radio entries
     * match on radio id. Mixed types, missing nested objects or any other type give false. For
     * example, two track entries from album 7 with different tracks return true.
     */
    public boolean isSameHistoryPlayRecord(IOTHistoryPlayRecordFull ioTHistoryPlayRecord, IOTHistoryPlayRecordFull ioTHistoryPlayRecord1) {
        if ((null != ioTHistoryPlayRecord.getAlbum() && null != ioTHistoryPlayRecord1.getAlbum()) && (CONTENT_TYPE_TRACK == ioTHistoryPlayRecord.getContentType() && CONTENT_TYPE_TRACK == ioTHistoryPlayRecord1.getContentType())) {
            if (ioTHistoryPlayRecord.getAlbum().getId() == ioTHistoryPlayRecord1.getAlbum().getId()) {
                return true;
            }
        }

        if ((null != ioTHistoryPlayRecord.getRadio() && null != ioTHistoryPlayRecord1.getRadio()) && (CONTENT_TYPE_RADIO == ioTHistoryPlayRecord.getContentType() && CONTENT_TYPE_RADIO == ioTHistoryPlayRecord1.getContentType())) {
            return ioTHistoryPlayRecord.getRadio().getId() == ioTHistoryPlayRecord1.getRadio().getId();
        }
        return false;
    }

    public void setAlbum(IOTAlbumPay album) {
        this.album = album;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setLive(IOTLive live) {
        this.live = live;
    }

    public void setPlayedSecs(int playedSecs) {
        this.playedSecs = playedSecs;
    }

    public void setProgram(IOTProgram program) {
        this.program = program;
    }

    public void setRadio(IOTRadio radio) {
        this.radio = radio;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setTrack(IOTTrackFull track) {
        this.track = track;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
