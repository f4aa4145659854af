/*
 * One row of a customized album list, either NORMAL or MORE as chosen by the caller. getItemType
 * returns that choice unchanged to the adapter.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

public class CustomizedAlbumMultiItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return mType;
    }

    public IOTAlbumFull getAlbum() {
        return album;
    }

    private IOTAlbumFull album;
    private int mType;
    public static final int NORMAL = 1;
    public static final int MORE = 2;
    /**
     * Nothing checks the pair, so album may be null for a MORE row.
     */
    public CustomizedAlbumMultiItem(int type,IOTAlbumFull album){
        mType = type;
        this.album = album;
    }
}
