/*
 * Gson model of an album group tab that pairs an album list with a single card parsed from
 * card_vo.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

import java.util.List;

public class IOTAlbumGroupTabVO {
    @SerializedName("album_list")
    public List<IOTAlbumFull> albumList;
    /**
     * Holds one IOTCardVO object read from card_vo, not a list; getCardVOS returns that object.
     */
    @SerializedName("card_vo")
    public IOTCardVO cardVOS;

    public List<IOTAlbumFull> getAlbumList() {
        return albumList;
    }

    public IOTCardVO getCardVOS() {
        return cardVOS;
    }

    public void setAlbumList(List<IOTAlbumFull> albumList) {
        this.albumList = albumList;
    }

    public void setCardVOS(IOTCardVO cardVOS) {
        this.cardVOS = cardVOS;
    }
}
