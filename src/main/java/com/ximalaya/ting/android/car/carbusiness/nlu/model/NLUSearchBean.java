/*
 * Search reply holder with three parts: Gson-bound sound data and sound state, an NLUSearchResult
 * carrying a kind and an item list, and a track id and an album id.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import com.google.gson.annotations.SerializedName;

public class NLUSearchBean {
    @SerializedName("resSoundData")
    private NLUResSoundDataBean resSoundData;
    @SerializedName("resSoundState")
    private String resSoundState;

    /**
     * This field and the two ids below have no SerializedName, so they bind by field name. An
     * absent id stays 0.
     */
    private NLUSearchResult searchResult;

    private long trackId;

    private long albumId;

    public long getAlbumId() {
        return albumId;
    }

    public NLUResSoundDataBean getResSoundData() {
        return resSoundData;
    }

    public String getResSoundState() {
        return resSoundState;
    }

    public NLUSearchResult getSearchResult() {
        return searchResult;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setResSoundData(NLUResSoundDataBean resSoundData) {
        this.resSoundData = resSoundData;
    }

    public void setResSoundState(String resSoundState) {
        this.resSoundState = resSoundState;
    }

    public void setSearchResult(NLUSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }
}
