package com.ximalaya.ting.android.car.carbusiness.module.album;

/**
 * Hears that an album's sort order changed.
 */
public interface SortStatusListener {

    void onSortStatusChanged(long albumId, boolean status);
}
