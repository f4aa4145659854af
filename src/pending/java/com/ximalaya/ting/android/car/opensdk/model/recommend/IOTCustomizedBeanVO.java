/*
 * Gson model of one entry in a customized tab's content list. Beside a content type and a cover
 * list it has four slots, an album, a card, a rank content item and a rank tab, each bound to its
 * own JSON key and each null when that key is absent. The class itself does not tie the content
 * type to the slot that is filled, so a reader has to check the slots for null.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCoverString;

import java.util.List;

public class IOTCustomizedBeanVO {
    /**
     * Boxed, so an entry sent without content_type reads null here, not 0.
     */
    @SerializedName("content_type")
    public Integer contentType;
    @SerializedName("album")
    public IOTAlbumFull albumFull;
    @SerializedName("card")
    public IOTCardVO iotCardVO;
    @SerializedName("rank_content")
    public IOTRankItemVO iotRankItemVO;
    @SerializedName("rank")
    public IOTRankTabVO rankTabVO;
    @SerializedName("cover_list")
    public List<IOTCoverString> coverList;

    /**
     * None of the accessors below checks contentType before returning a slot.
     */
    public IOTAlbumFull getAlbumFull() {
        return albumFull;
    }

    public Integer getContentType() {
        return contentType;
    }

    public List<IOTCoverString> getCoverList() {
        return coverList;
    }

    public IOTCardVO getIotCardVO() {
        return iotCardVO;
    }

    public IOTRankItemVO getIotRankItemVO() {
        return iotRankItemVO;
    }

    public IOTRankTabVO getRankTabVO() {
        return rankTabVO;
    }

    public void setAlbumFull(IOTAlbumFull albumFull) {
        this.albumFull = albumFull;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCoverList(List<IOTCoverString> coverList) {
        this.coverList = coverList;
    }

    public void setIotCardVO(IOTCardVO iotCardVO) {
        this.iotCardVO = iotCardVO;
    }

    public void setIotRankItemVO(IOTRankItemVO iotRankItemVO) {
        this.iotRankItemVO = iotRankItemVO;
    }

    public void setRankTabVO(IOTRankTabVO rankTabVO) {
        this.rankTabVO = rankTabVO;
    }
}
