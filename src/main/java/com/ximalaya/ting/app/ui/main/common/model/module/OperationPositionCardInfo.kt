/*
 * Describes an operation-position card parsed from JSON through Gson names, with every field
 * nullable, and parcels it by hand. Each nullable number or nested card is written as an Int
 * marker, 1 when present and 0 when absent, and its value follows only when present. Strings go
 * straight through writeString, which carries null itself. createFromParcel reads in
 * constructor-argument order, which Kotlin evaluates left to right, so that order must match
 * writeToParcel exactly.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class OperationPositionCardInfo(
    @SerializedName("type")
    val type: Int? = null, // 类型
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("item_id")
    val itemId: Long? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("card")
    val card: OneClickListenModuleItem? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OperationPositionCardInfo> {
                override fun createFromParcel(parcel: Parcel): OperationPositionCardInfo {
                    return OperationPositionCardInfo(
                        type = if (parcel.readInt() == 0) null else parcel.readInt(),
                        image = parcel.readString(),
                        itemId = if (parcel.readInt() != 0) parcel.readLong() else null,
                        link = parcel.readString(),
                        card =
                            if (parcel.readInt() != 0) {
                                // The card was written inline by its own writeToParcel, with no
                                // class name before it, so it is rebuilt directly through the
                                // OneClickListenModuleItem creator.
                                parcelableCreator<OneClickListenModuleItem>().createFromParcel(parcel)
                            } else {
                                null
                            }
                    )
                }

                override fun newArray(size: Int): Array<OperationPositionCardInfo?> {
                    return arrayOfNulls(size)
                }

            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        type?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(image)
        itemId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(link)
        card?.run {
            out.writeInt(1)
            this.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

}
