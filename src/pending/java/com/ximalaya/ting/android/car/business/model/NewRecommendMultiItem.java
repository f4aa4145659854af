/*
 * Models one row of a recommend page grid for a multi-item adapter. The row type fixes both
 * getItemType and getSpanSize, which is the number of grid columns the row takes. A row is created
 * with either a five-item card content or an album. Card segments and second-level cards are
 * attached afterwards through setters and read back one by one or by position.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCustomFiveContentList;

public class NewRecommendMultiItem implements MultiItemEntity {

    public final static int HEAD_TYPE = 0;
    public final static int MUSIC_TYPE = 1;
    public final static int CARD_TYPE = 2;
    public final static int RANK_TYPE = 3;
    public final static int FOCUS_CARD = 4;
    public final static int SECOND_TYPE = 5;
    public final static int ALBUM_TYPE = 6;

    /**
     * Boxed Integer: getItemType and getSpanSize unbox it, so a null type passed to a constructor
     * makes both throw NullPointerException.
     */
    private Integer type;
    /**
     * Recomputed on every getSpanSize call; the stored value is not read anywhere else.
     */
    private int spanSize;
    private IOTCardSegent segmentOne;
    private IOTCardSegent segmentTwo;
    private IOTCustomFiveContentList secondCardOne;
    private IOTCustomFiveContentList secondCardTwo;
    private IOTCardSegent normalCarSegment;
    private IOTCustomFiveContentList cardContent;
    private IOTAlbumFull albumFull;

    /**
     * Constructor for rows backed by a five-item card list; albumFull stays null.
     */
    public NewRecommendMultiItem(Integer type, IOTCustomFiveContentList cardContent) {
        this.type = type;
        this.cardContent = cardContent;
    }

    /**
     * Constructor for album rows; cardContent stays null.
     */
    public NewRecommendMultiItem(Integer type, IOTAlbumFull track) {
        this.type = type;
        this.albumFull = track;
    }

    public IOTAlbumFull getAlbumFull() {
        return albumFull;
    }

    public IOTCustomFiveContentList getCardContent() {
        return cardContent;
    }

    public int getSpanSize() {
        // Reset first, so a type outside the listed ones yields 0.
        spanSize = 0;
        // HEAD_TYPE spans 2 columns, and MUSIC, CARD, RANK and ALBUM types span 1. FOCUS_CARD and
        // SECOND_TYPE fall through to 0, e.g. type 4 returns 0.
        if (type == HEAD_TYPE) {
            spanSize = 2;
        } else if (type == MUSIC_TYPE ||
                type == CARD_TYPE ||
                type == RANK_TYPE ||
                type == ALBUM_TYPE) {
            spanSize = 1;
        }
        return spanSize;
    }


    @Override
    public int getItemType() {
        return type;
    }

    public void setSegmentOne(IOTCardSegent ioTCardSegent) {
        this.segmentOne = ioTCardSegent;
    }

    public void setSecondCardOne(IOTCustomFiveContentList secondCardOne) {
        this.secondCardOne = secondCardOne;
    }

    public void setSecondCardTwo(IOTCustomFiveContentList secondCardTwo) {
        this.secondCardTwo = secondCardTwo;
    }


    public void setNormalCarSegment(IOTCardSegent normalCarSegment) {
        this.normalCarSegment = normalCarSegment;
    }

    public void setSegmentTwo(IOTCardSegent segmentTwo) {
        this.segmentTwo = segmentTwo;
    }

    public IOTCardSegent getSegmentOne() {
        return segmentOne;
    }

    public IOTCardSegent getSegmentTwo() {
        return segmentTwo;
    }

    /**
     * Maps position 0 to secondCardOne and position 1 to secondCardTwo. Any other position, e.g. 2
     * or -1, returns null, and so does a slot whose setter was never called.
     */
    public IOTCustomFiveContentList getSecondCardByPosition(int position) {
        if (position == 0) {
            return secondCardOne;
        } else if (position == 1) {
            return secondCardTwo;
        } else {
            return null;
        }
    }

    public IOTCustomFiveContentList getSecondCardOne() {
        return secondCardOne;
    }

    public IOTCustomFiveContentList getSecondCardTwo() {
        return secondCardTwo;
    }

    public IOTCardSegent getNormalCarSegment() {
        return normalCarSegment;
    }
}
