/*
 * Carries a playlist across a Parcel as nothing but a binder reference. create wraps the list in a
 * PlaylistBinder, writeToParcel writes that binder, and the CREATOR reads it back. The receiver
 * passes playlistHolder to PlaylistBinder.readList to fetch the items.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

class RemotePlaylistHolder private constructor(val playlistHolder: IBinder) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemotePlaylistHolder> {
            override fun createFromParcel(parcel: Parcel): RemotePlaylistHolder {
                return RemotePlaylistHolder(parcel)
            }

            override fun newArray(size: Int): Array<RemotePlaylistHolder?> {
                return arrayOfNulls<RemotePlaylistHolder>(size)
            }
        }

        fun create(list: List<Parcelable>): RemotePlaylistHolder {
            return RemotePlaylistHolder(PlaylistBinder(list))
        }
    }

    private constructor(parcel: Parcel) : this(parcel.readStrongBinder())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStrongBinder(playlistHolder)
    }
}
