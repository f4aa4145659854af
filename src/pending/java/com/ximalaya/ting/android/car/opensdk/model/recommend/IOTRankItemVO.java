/*
 * Gson model of one rank entry: a content type, an id, and three lists of albums, announcers and
 * tracks. Each list binds to its own key and is null when absent, and the class does not use
 * contentType to choose among them.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

public class IOTRankItemVO {
    @SerializedName("content_type")
    public Integer contentType;
    /**
     * An Integer id, unlike the long ids in the card classes; a JSON number beyond the int range
     * fails to parse into this field.
     */
    @SerializedName("id")
    public Integer id;
    /**
     * The three lists are package-private, so code outside this package reaches them only through
     * the accessors.
     */
    @SerializedName("album_list")
    List<IOTAlbumFull> albumList;
    @SerializedName("announcer_list")
    List<IOTAnnouncer> announcers;
    @SerializedName("track_list")
    List<IOTTrackFull> trackFulls;

    public List<IOTAlbumFull> getAlbumList() {
        return albumList;
    }

    public List<IOTAnnouncer> getAnnouncers() {
        return announcers;
    }

    public Integer getContentType() {
        return contentType;
    }

    public Integer getId() {
        return id;
    }

    public List<IOTTrackFull> getTrackFulls() {
        return trackFulls;
    }

    public void setAlbumList(List<IOTAlbumFull> albumList) {
        this.albumList = albumList;
    }

    public void setAnnouncers(List<IOTAnnouncer> announcers) {
        this.announcers = announcers;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTrackFulls(List<IOTTrackFull> trackFulls) {
        this.trackFulls = trackFulls;
    }
}
