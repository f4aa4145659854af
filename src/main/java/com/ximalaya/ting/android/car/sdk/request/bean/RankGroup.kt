/*
 * Carries a ranking group's integer type, optional name and optional list of media items between
 * processes as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankGroup(
    val groupType: Int,
    val name: String?,
    val ranks: List<MediaBrowserCompat.MediaItem>?
) : Parcelable, Bundleable {

    /**
     * Returning zero tells Android that the parcel holds no file descriptors or other special
     * objects.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        fun fromBundle(bundle:Bundle):RankGroup?{
            return null
        }
    }
}
