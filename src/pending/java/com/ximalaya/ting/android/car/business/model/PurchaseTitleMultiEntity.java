/*
 * Wraps one section entry, an AlbumMap or a BookMap from PurchaseAlbumBean, as a title item for a
 * multi-type adapter. The constructor used sets the item type to ALBUM or BOOK and leaves the
 * other map null, so binders should read the map that matches getItemType. The trace titles are
 * copied in as given, and traceFrom is the same fixed value for every instance.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PurchaseTitleMultiEntity implements MultiItemEntity {
    private String traceFrom = "VIP专区";
    public static final int ALBUM = 10;
    public static final int BOOK = 30;
    PurchaseAlbumBean.BookMap bookMap;
    PurchaseAlbumBean.AlbumMap albumMap;
    int type;
    private String traceMainTitle;
    private String traceSubTitle;

    public PurchaseAlbumBean.AlbumMap getAlbumMap() {
        return albumMap;
    }

    public PurchaseAlbumBean.BookMap getBookMap() {
        return bookMap;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTraceMainTitle() {
        return traceMainTitle;
    }

    public String getTraceSubTitle() {
        return traceSubTitle;
    }

    public String getTraceFrom() {
        return traceFrom;
    }

    public PurchaseTitleMultiEntity(PurchaseAlbumBean.BookMap bookMap, String traceMainTitle, String traceSubTitle) {
        this.bookMap = bookMap;
        this.type = BOOK;
        this.traceMainTitle = traceMainTitle;
        this.traceSubTitle = traceSubTitle;
    }

    public PurchaseTitleMultiEntity(PurchaseAlbumBean.AlbumMap albumMap, String traceMainTitle, String traceSubTitle) {
        this.albumMap = albumMap;
        this.type = ALBUM;
        this.traceMainTitle = traceMainTitle;
        this.traceSubTitle = traceSubTitle;
    }
}
