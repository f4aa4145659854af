/*
 * Represents one cell in a purchase section's content list for a multi-type adapter: a paid album,
 * a book, or a "more" cell for either. Trace titles are carried along with each cell. Each
 * constructor fixes the item type and sets only the matching payload, leaving the other null;
 * "more" cells carry neither payload.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.book.IOTBusinessBook;

public class PurchaseContentMultiEntity implements MultiItemEntity {
    private String traceFrom = "VIP专区";
    /**
     * ALBUM and BOOK share their values (10 and 30) with the constants of the same names in
     * PurchaseTitleMultiEntity.
     */
    public static final int ALBUM = 10;
    public static final int ALBUM_MORE = 20;
    public static final int BOOK = 30;
    public static final int BOOK_MORE = 40;
    private IOTBusinessBook bookMap;
    private IOTAlbumPay albumMap;
    private int type;
    private String traceMainTitle;
    private String traceSubTitle;

    public IOTAlbumPay getAlbumMap() {
        return albumMap;
    }

    public IOTBusinessBook getBookMap() {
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

    public PurchaseContentMultiEntity(IOTBusinessBook bookMap, String traceMainTitle, String traceSubTitle) {
        this.bookMap = bookMap;
        this.type = BOOK;
        this.traceMainTitle = traceMainTitle;
        this.traceSubTitle = traceSubTitle;
    }

    public PurchaseContentMultiEntity(IOTAlbumPay albumMap, String traceMainTitle, String traceSubTitle) {
        this.albumMap = albumMap;
        this.type = ALBUM;
        this.traceMainTitle = traceMainTitle;
        this.traceSubTitle = traceSubTitle;
    }

    /**
     * true gives ALBUM_MORE (20) and false gives BOOK_MORE (40). Both payload getters return null
     * for such a cell.
     */
    public PurchaseContentMultiEntity(boolean isAlbum, String traceMainTitle, String traceSubTitle) {
        this.type = isAlbum ? ALBUM_MORE : BOOK_MORE;
        this.traceMainTitle = traceMainTitle;
        this.traceSubTitle = traceSubTitle;
    }
}
