/*
 * Holds one tab metadata node parsed from JSON through Gson names, where a node may carry a nested
 * list of nodes of the same type, so the data forms a tree. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: id, name, displayName, then the optional
 * child list.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PremiumTabMetadata(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("meta_data_values")
    val deeperMetadata: List<PremiumTabMetadata>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumTabMetadata> {
            override fun createFromParcel(parcel: Parcel): PremiumTabMetadata {
                return PremiumTabMetadata(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        val list = ArrayList<PremiumTabMetadata>(count)
                        // Each child is rebuilt by calling this same creator recursively, in the
                        // order writeToParcel wrote them. For example, a node with two leaf
                        // children holds marker 1, count 2, then two whole nodes that each end in
                        // marker 0.
                        repeat(times = count) { _ ->
                            list.add(createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<PremiumTabMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(displayName)
        // A present list is written as a marker 1, its size, then its items
        deeperMetadata?.run {
            out.writeInt(1)
            out.writeInt(size)
            forEach { value ->
                value.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }
}
