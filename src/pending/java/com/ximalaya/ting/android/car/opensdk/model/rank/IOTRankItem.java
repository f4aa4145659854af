/*
 * One ranking list read by Gson: type and category names, a name, a cover path, an int rank id and
 * content type, code and msg strings, and three content lists of albums, announcers and tracks.
 * Every field has a getter and a setter, so instances can also be filled by hand.
 */
package com.ximalaya.ting.android.car.opensdk.model.rank;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

/**
 * 榜单Item。
 */
public class IOTRankItem {
    /**
     * 聚合页类型名称
     */
    @SerializedName("aggregate_list_type_name")
    private String aggregateListTypeName;

    /**
     * code and msg carry no SerializedName, so under Gson's default naming they map to keys
     * spelled exactly code and msg.
     */
    private String code;

    private String msg;

    /**
     * 榜单内容类型
     */
    @SerializedName("content_type")
    private int contentType;

    /**
     * 榜单名称
     */
    private String name;

    /**
     * 榜单封面路径
     */
    @SerializedName("cover_path")
    private String coverPath;

    /**
     * 榜单id
     */
    @SerializedName("rank_id")
    private int rankId;

    /**
     * 榜单分类名称
     */
    @SerializedName("category_name")
    private String categoryName;

    /**
     * Album, announcer and track lists are separate fields, and each stays null when its key is
     * absent from the JSON.
     */
    @SerializedName("album_list")
    private List<IOTAlbumFull> albumList;

    public String getAggregateListTypeName() {
        return aggregateListTypeName;
    }

    public List<IOTAlbumFull> getAlbumList() {
        return albumList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Raw int from content_type; this class does not tie it to which of the three lists is filled.
     */
    public int getContentType() {
        return contentType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getRankId() {
        return rankId;
    }

    /**
     * Declared after the getters, but the order of fields in the source does not change which JSON
     * keys Gson matches.
     */
    @SerializedName("announcer_list")
    private List<IOTAnnouncer> announcerList;

    @SerializedName("track_list")
    private List<IOTTrackFull> trackList;

    public List<IOTAnnouncer> getAnnouncerList() {
        return announcerList;
    }

    public List<IOTTrackFull> getTrackList() {
        return trackList;
    }

    public void setAggregateListTypeName(String aggregateListTypeName) {
        this.aggregateListTypeName = aggregateListTypeName;
    }

    /**
     * Stores into albumList, the same field getAlbumList returns, although its name differs from
     * the camel-case setters around it.
     */
    public void setAlbum_list(List<IOTAlbumFull> albumList) {
        this.albumList = albumList;
    }

    public void setAnnouncerList(List<IOTAnnouncer> announcerList) {
        this.announcerList = announcerList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setTrackList(List<IOTTrackFull> trackList) {
        this.trackList = trackList;
    }


}
