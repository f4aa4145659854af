/*
 * Response model for one recommendation on top of XimaIotDataResponse: source, reason and track
 * strings, an int content type, and an album object and a track object. Gson reads the snake_case
 * fields through their @SerializedName keys, and camel-case accessors expose them without any
 * checks.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

public class IOTRecommendGuessLike extends XimaIotDataResponse {
    @SerializedName("rec_src")
    private String rec_src;
    @SerializedName("rec_reason")
    private String rec_reason;
    @SerializedName("rec_track")
    private String rec_track;
    /**
     * A primitive int, so a missing content_type reads as 0.
     */
    @SerializedName("content_type")
    private int content_type;
    @SerializedName("album")
    private IOTAlbumFull iotAlbumFull;
    /**
     * Read through getIotTrackFull and written through setTrack; the album and track slots are
     * separate, and either may be null when its key is absent.
     */
    @SerializedName("track")
    private IOTTrackFull track;

    public int getContentType() {
        return content_type;
    }

    public IOTAlbumFull getIotAlbumFull() {
        return iotAlbumFull;
    }

    public IOTTrackFull getIotTrackFull() {
        return track;
    }

    public String getRecReason() {
        return rec_reason;
    }

    public String getRecSrc() {
        return rec_src;
    }

    public String getRecTrack() {
        return rec_track;
    }

    public void setContentType(int content_type) {
        this.content_type = content_type;
    }

    public void setIotAlbumFull(IOTAlbumFull iotAlbumFull) {
        this.iotAlbumFull = iotAlbumFull;
    }

    public void setRecReason(String rec_reason) {
        this.rec_reason = rec_reason;
    }

    public void setRecSrc(String rec_src) {
        this.rec_src = rec_src;
    }

    public void setRecTrack(String rec_track) {
        this.rec_track = rec_track;
    }

    public void setTrack(IOTTrackFull track) {
        this.track = track;
    }
}
