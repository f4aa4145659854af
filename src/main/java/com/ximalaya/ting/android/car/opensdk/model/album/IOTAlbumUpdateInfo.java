/*
 * Gson-mapped holder for how many albums are unread and which album ids they are; it has no logic,
 * and the count is set independently of the list's size.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTAlbumUpdateInfo {

    @SerializedName("unread_album_count")
    private int mUnread_album_count;
    @SerializedName("unread_album_ids")
    private List<Long> mUnread_album_ids;

    public int getUnread_album_count() {
        return mUnread_album_count;
    }

    /**
     * Returns the list as held, which is null when the JSON lacked its key and no setter was
     * called.
     */
    public List<Long> getUnread_album_ids() {
        return mUnread_album_ids;
    }

    public void setUnread_album_count(int unread_album_count) {
        this.mUnread_album_count = unread_album_count;
    }

    public void setUnread_album_ids(List<Long> unread_album_ids) {
        this.mUnread_album_ids = unread_album_ids;
    }
}
