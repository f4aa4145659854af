/*
 * Subscribed-album variant of IOTAlbumFull that adds a timeline value and a count of newly updated
 * tracks. Both are mapped by Gson and parcelled after the parent's data. Only the updated count is
 * passed on when converting to an SDK Album.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class IOTAlbumSubscribed extends IOTAlbumFull {
    public static final Parcelable.Creator<IOTAlbumSubscribed> CREATOR = new Parcelable.Creator<IOTAlbumSubscribed>() {
        @Override
        public IOTAlbumSubscribed createFromParcel(Parcel in) {
            return new IOTAlbumSubscribed(in);
        }

        @Override
        public IOTAlbumSubscribed[] newArray(int size) {
            return new IOTAlbumSubscribed[size];
        }
    };

    @SerializedName("timeline")
    private long timeline;
    @SerializedName("updated_tracks_count")
    private int updatedTracksCount;

    public IOTAlbumSubscribed() {
    }

    @Override
    public Album asAlbum() {
        // The timeline field is not copied here; only updatedTracksCount reaches the returned
        // Album.
        Album album = super.asAlbum();
        album.setUpdatedTracksCount(getUpdatedTracksCount());
        return album;
    }

    public long getTimeline() {
        return timeline;
    }

    public int getUpdatedTracksCount() {
        return updatedTracksCount;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public void setUpdatedTracksCount(int updatedTracksCount) {
        this.updatedTracksCount = updatedTracksCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long before the int, and the Parcel constructor reads them in that order; a
        // mismatch would shift every read after it.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.timeline);
        dest.writeInt(this.updatedTracksCount);
    }

    protected IOTAlbumSubscribed(Parcel in) {
        super(in);
        this.timeline = in.readLong();
        this.updatedTracksCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
