/*
 * Holds one row of a ranking list for a multi-type adapter: a track, an album or an announcer,
 * chosen by the rank type. The constructor stores its type both as the item type and as the rank
 * type, so getItemType and getmRankType always return the same value.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

public class RankMultiItem implements MultiItemEntity {

    public static final int RANK_VOICE = 1;
    public static final int RANK_ALBUM = 2;
    public static final int RANK_ANCHOR = 3;
    private IOTTrackFull mRankTrack;
    private IOTAlbumFull mRankAlbum;
    private IOTAnnouncer mRankAnnouncer;
    /**
     * The default of 2 is overwritten by the class's single constructor, so it is never observed.
     */
    private int mType = 2;
    private int mRankType;

    /**
     * All three payloads are stored exactly as given, and nothing ties them to the type. Binders
     * should read the payload that matches getmRankType: RANK_VOICE for the track, RANK_ALBUM for
     * the album, RANK_ANCHOR for the announcer.
     */
    public RankMultiItem(int type, IOTTrackFull rankTrack, IOTAlbumFull iotAlbumFull, IOTAnnouncer rankAnnouncer) {
        super();
        mType = type;
        mRankType = type;
        mRankAlbum = iotAlbumFull;
        mRankTrack = rankTrack;
        mRankAnnouncer = rankAnnouncer;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public IOTAnnouncer getRankAnnouncer() {
        return mRankAnnouncer;
    }

    public IOTTrackFull getRankTrack() {
        return mRankTrack;
    }

    public IOTAlbumFull getmRankAlbum() {
        return mRankAlbum;
    }

    public int getmRankType() {
        return mRankType;
    }
}
