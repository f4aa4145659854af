/*
 * Body of one home page tab read by Gson: the IOTCustomFiveContentList entries under content_list
 * and the IOTAlbumFull list under guess_like_album_list.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

import java.util.List;

public class HomePageFiveTabVO {
    /**
     * Either list is null when its key is missing, and the getters return the stored lists
     * themselves.
     */
    @SerializedName("content_list")
    private List<IOTCustomFiveContentList> contentList;

    @SerializedName("guess_like_album_list")
    private List<IOTAlbumFull> guessLikeAlbumList;

    public List<IOTCustomFiveContentList> getContentList() {
        return contentList;
    }

    public List<IOTAlbumFull> getGuessLikeAlbumList() {
        return guessLikeAlbumList;
    }

    public void setContentList(List<IOTCustomFiveContentList> contentList) {
        this.contentList = contentList;
    }

    public void setGuessLikeAlbumList(List<IOTAlbumFull> guessLikeAlbumList) {
        this.guessLikeAlbumList = guessLikeAlbumList;
    }
}
