/*
 * Nullable title and cover for one list entry, parcelable for passing through a Parcel.
 */
package com.ximalaya.ting.app.ui.demo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DemoItem(
    val title: String?,
    val cover: String?,
) : Parcelable
