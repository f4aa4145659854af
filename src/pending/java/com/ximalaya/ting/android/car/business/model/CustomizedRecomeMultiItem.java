/*
 * One row of a recommend list that can be a content card, an album, a card or a ranking block. The
 * single constructor sets every field at once, and nothing changes them afterwards. getItemType
 * returns the caller's itemtype as given, while mRankType, compared against the RANK_ codes, tells
 * rank rows apart.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

import java.util.List;

//推荐 多类型实体类
public class CustomizedRecomeMultiItem implements MultiItemEntity {

    public static final int CONTENT_CARD = 1;//限时免费卡片
    public static final int ALBUM = 2;//限时免费专辑
    public static final int CARD = 3;//猜你喜欢
    public static final int RANk = 4;//排行榜


    private int mType;//默认
    private IOTCardVO mIOTCardVO;//卡片实体类
    private IOTAlbumFull recomeAlbum;//专辑实体
    private int mRankType;
    private IOTRankTabVO rankTabVO;//榜单实体类
    private List<IOTAlbumFull> mRankAlbum;//容纳专辑榜的集合
    private List<IOTTrackFull> mRankTrack;//容纳声音榜的集合
    private List<IOTAnnouncer> mRankAnnouncer;//容纳主播榜的集合

    /**
     * A second code set for mRankType, kept apart from the item types above. The values overlap,
     * since both the ALBUM item type and RANK_ALBUM are 2, so compare each field only against its
     * own set.
     */
    public static final int RANK_VOICE = 1;
    public static final int RANK_ALBUM = 2;
    public static final int RANK_ANCHOR = 3;

    /**
     * Static accessors that just return the constants and hold no state of their own.
     */
    public static int getRankAlbum() {
        return RANK_ALBUM;
    }

    public static int getRankAnchor() {
        return RANK_ANCHOR;
    }

    public IOTAlbumFull getRecomeAlbum() {
        return recomeAlbum;
    }

    /**
     * Returns the rank type exactly as passed in, with no check against the RANK_ constants.
     */
    public int getmRankType() {
        return mRankType;
    }

    public IOTRankTabVO getRankTabVO() {
        return rankTabVO;
    }

    public List<IOTAlbumFull> getmRankAlbum() {
        return mRankAlbum;
    }

    public List<IOTTrackFull> getRankTrack() {
        return mRankTrack;
    }

    public List<IOTAnnouncer> getRankAnnouncer() {
        return mRankAnnouncer;
    }

    public IOTCardVO getIOTCardVO() {
        return mIOTCardVO;
    }

    /**
     * @param itemtype   item类型
     * @param cardVO     卡片实体类
     * @param iotAlbum   专辑实体
     * @param rankType   榜单类型
     * @param tabvo      榜单头部实体
     * @param albumList 专辑榜集合
     * @param trackList 声音榜集合
     * @param anchorList 主播榜集合
     */
    public CustomizedRecomeMultiItem(int itemtype, IOTCardVO cardVO, IOTAlbumFull iotAlbum,
                                     int rankType,IOTRankTabVO tabvo, List<IOTAlbumFull> albumList, List<IOTTrackFull> trackList,List<IOTAnnouncer> anchorList) {
        // Each argument is stored as given, lists by reference, without any check against
        // itemtype.
        mType = itemtype;
        mIOTCardVO = cardVO;
        recomeAlbum = iotAlbum;
        mRankType = rankType;
        this.rankTabVO = tabvo;
        this.mRankAlbum = albumList;
        this.mRankTrack = trackList;
        this.mRankAnnouncer = anchorList;
    }


    @Override
    public int getItemType() {
        return mType;
    }
}
