/*
 * Paid-album variant of IOTAlbumFull that adds an estimated track count, carried through Gson,
 * through parcelling and into the SDK Album conversion.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class IOTAlbumPay extends IOTAlbumFull {
    public static final Parcelable.Creator<IOTAlbumPay> CREATOR = new Parcelable.Creator<IOTAlbumPay>() {
        @Override
        public IOTAlbumPay createFromParcel(Parcel in) {
            return new IOTAlbumPay(in);
        }

        @Override
        public IOTAlbumPay[] newArray(int size) {
            return new IOTAlbumPay[size];
        }
    };

    protected IOTAlbumPay(Parcel in) {
        // The parent's fields are read first and estimatedTrackCount last, mirroring
        // writeToParcel; changing the order on either side misreads the data.
        super(in);
        this.estimatedTrackCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.estimatedTrackCount);
    }

    public int getEstimatedTrackCount() {
        return estimatedTrackCount;
    }

    public void setEstimatedTrackCount(int estimatedTrackCount) {
        this.estimatedTrackCount = estimatedTrackCount;
    }

    @SerializedName("estimated_track_count")
    private int estimatedTrackCount;

    public IOTAlbumPay() {
    }

    @Override
    public Album asAlbum() {
        // Builds the base Album from the parent, then copies the estimated track count onto it.
        Album album = super.asAlbum();
        album.setEstimatedTrackCount(getEstimatedTrackCount());
        return album;
    }

    public IOTAlbumFull asIotAlbum() {
        // Returns this same object typed as its parent, not a copy.
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
