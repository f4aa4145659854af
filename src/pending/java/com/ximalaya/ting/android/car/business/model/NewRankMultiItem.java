/*
 * Carries the content for one rank row in a multi-item list: the rank item, the track, album and
 * announcer lists passed in, and the row type. The constructor stores the type both as the adapter
 * item type and as the rank type. It also builds a tab value from the rank item when
 * CollectionUtil.isRankTab accepts it; otherwise getIotRankTabVO returns null. There are no
 * setters, so everything is fixed at construction.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.rank.IOTRankItem;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

public class NewRankMultiItem implements MultiItemEntity {

    public final static int RANK_VOICE = 1;
    public final static int RANK_ALBUM = 2;
    public final static int RANK_ANCHOR = 3;

    /**
     * The RANK_ALBUM default never survives, since the only constructor assigns mType from its
     * argument.
     */
    private int mType = RANK_ALBUM;
    private int mRankType;
    private IOTRankItem iotRankItem;

    private List<IOTTrackFull> mRankTrack;

    private List<IOTAlbumFull> mRankAlbum;

    private List<IOTAnnouncer> mRankAnnouncer;

    private IOTRankTabVO iotRankTabVO;

    public NewRankMultiItem(int type, IOTRankItem iotRankItem, List<IOTTrackFull> voice,
                            List<IOTAlbumFull> album, List<IOTAnnouncer> anchor) {
        mType = type;
        // Same value as mType, so getItemType and getRankType return identical numbers for every
        // instance.
        mRankType = type;
        mRankAlbum = album;
        mRankTrack = voice;
        mRankAnnouncer = anchor;
        this.iotRankItem = iotRankItem;
        // When isRankTab returns false, iotRankTabVO stays null, so callers of getIotRankTabVO
        // must handle null.
        if (CollectionUtil.isRankTab(this.iotRankItem)) {
            // Copies the rank id, name and content type from the rank item and passes null for the
            // third argument.
            iotRankTabVO = new IOTRankTabVO(iotRankItem.getRankId(), iotRankItem.getName(), null,
                    iotRankItem.getContentType());
        }
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public int getRankType() {
        return mRankType;
    }

    public List<IOTTrackFull> getTracks() {
        return mRankTrack;
    }

    public List<IOTAlbumFull> getAlbums() {
        return mRankAlbum;
    }

    public List<IOTAnnouncer> getAnnouncers() {
        return mRankAnnouncer;
    }

    public IOTRankItem getIotRankItem() {
        return iotRankItem;
    }

    public IOTRankTabVO getIotRankTabVO() {
        return iotRankTabVO;
    }
}
