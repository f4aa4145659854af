/*
 * Carries one ranking block of a recommend list: a rank tab header plus lists of tracks, albums
 * and announcers. rankType says which ranking the block is. mType is never reassigned, so
 * getItemType always returns VOICE, and only getRankType tells blocks apart.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

//推荐 榜单 多类型实体类
public class CusRankMultiItem implements MultiItemEntity {

    public static final int VOICE = 1;//声音排行榜
    public static final int ALBUM = 2;//专辑排行榜
    public static final int ANCHOR = 3;//主播排行榜


    private int mType = VOICE;//默认
    private IOTRankTabVO rankTabVO;//榜单实体类
    private List<IOTTrackFull> mTracks;
    private List<IOTAlbumFull> mAlbums;
    private List<IOTAnnouncer> mAnnouncers;
    public int getRankType() {
        return rankType;
    }

    /**
     * Defaults to VOICE, but the only constructor overwrites it.
     */
    private int rankType = VOICE;

    public IOTRankTabVO getRankTabVO() {

        return rankTabVO;
    }
    /**
     * Each list is stored by reference, so later changes the caller makes to a list show through
     * the getters, and nothing checks the lists against rankType.
     */
    public CusRankMultiItem(int rankType, IOTRankTabVO vo, List<IOTTrackFull> tracks,List<IOTAlbumFull> albums,List<IOTAnnouncer> announcers) {

        rankTabVO = vo;
        this.rankType = rankType;
        this.mTracks = tracks;
        this.mAlbums = albums;
        this.mAnnouncers = announcers;
    }

    public List<IOTTrackFull> getTracks() {
        return mTracks;
    }

    public List<IOTAlbumFull> getAlbums() {
        return mAlbums;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public List<IOTAnnouncer> getAnnouncers() {
        return mAnnouncers;
    }
}
