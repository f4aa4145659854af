/*
 * A search result section that takes its data from an IOTSearchDataBean. It tells the list adapter
 * which row layout to use by mapping the inherited type string to one of thirteen int codes. copy
 * moves items, title and type over from another bean, and getItemType then reflects the new type.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchDataBean;

public class MultiRecommendBean extends IOTSearchDataBean implements MultiItemEntity {

    //专辑
    public static final int ALBUM = 1;
    //声音
    public static final int TRACK = 2;
    //主播
    public static final int ANNOUNCER = 3;
    //直播
    public static final int RADIO = 4;
    //直播间
    public static final int LIVE = 5;
    //热门直播间
    public static final int HOT_LIVE_ROOM = 6;
    //类别专辑(单本小说、系列小说)
    public static final int CATEGORY_ALBUM = 7;
    //推荐主播(主播推荐)
    public static final int RECOMMEND_ANCHOR = 8;
    //有声书包（最新推荐）
    public static final int RECOMMEND_ALBUM = 9;
    //热门主播（热门推荐）
    public static final int HOT_ANCHOR = 10;
    //类别主播（类别推荐）
    public static final int CATEGORY_ANCHOR = 11;
    //专辑展开
    public static final int ALBUM_ANCHOR_EXPAND = 12;
    //直播(头部直播推荐)
    public static final int RECOMMEND_LIVE = 13;

    /**
     * Maps the current type string again on each call, so a later setType changes the row type.
     */
    @Override
    public int getItemType() {
        return getType(getType());
    }

    /**
     * Unknown strings return 0, which matches no constant here, and a null type makes the string
     * switch throw NullPointerException. categoryAlbum and serialAlbum both give CATEGORY_ALBUM
     * (7). live gives RADIO (4), while liveRoom gives LIVE (5), and hotLiveRoom gives 6.
     */
    private int getType(String type) {
        switch (type) {
            case "album":
                return ALBUM;
            case "track":
                return TRACK;
            case "user":
                return ANNOUNCER;
            case "live":
                return RADIO;
            case "liveRoom":
                return LIVE;
            case "hotLiveRoom":
                return HOT_LIVE_ROOM;
            case "categoryAlbum":
            case "serialAlbum":
                return CATEGORY_ALBUM;
            case "recommendAnchor":
                return RECOMMEND_ANCHOR;
            case "recommendAlbum":
                return RECOMMEND_ALBUM;
            case "recommendLive":
                return RECOMMEND_LIVE;
            case "hotAnchor":
                return HOT_ANCHOR;
            case "categoryAnchor":
                return CATEGORY_ANCHOR;
            case "albumAnchorExpand":
                return ALBUM_ANCHOR_EXPAND;
            default:
                break;
        }
        return 0;
    }

    /**
     * Takes only items, title and type through the inherited setters, and a null dataBean throws
     * NullPointerException.
     */
    public void copy(IOTSearchDataBean dataBean) {
        setItems(dataBean.getItems());
        setTitle(dataBean.getTitle());
        setType(dataBean.getType());
    }
}
