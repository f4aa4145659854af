/*
 * Holds one tag read from JSON by Gson: an optional id, a name, and top and bottom colors. The
 * parcelize plugin lets it pass between Android components as a Parcelable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

@kotlinx.parcelize.Parcelize
data class MasterClassTag(
    @com.google.gson.annotations.SerializedName("id")
    val id: kotlin.Int? = null,
    @com.google.gson.annotations.SerializedName("name")
    val name: String = "",
    @com.google.gson.annotations.SerializedName("color_top")
    val colorStart: String?,
    @com.google.gson.annotations.SerializedName("color_bottom")
    val colorEnd: String?
) : android.os.Parcelable {
    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): kotlin.Int {
        return 0
    }
}
