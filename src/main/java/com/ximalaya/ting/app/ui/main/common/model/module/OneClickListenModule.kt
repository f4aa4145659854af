/*
 * Pairs an optional carousel with an optional list of one-click listen items read from JSON, and
 * serves as both home module data and a Parcelable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

@kotlinx.parcelize.Parcelize
data class OneClickListenModule(
    @com.google.gson.annotations.SerializedName("carousel")
    val carousel: Carousel? = null,
    @com.google.gson.annotations.SerializedName("item_list")
    val itemList: List<OneClickListenModuleItem>? = null
) : HomeModuleData, android.os.Parcelable {
    /**
     * Returning 0 reports that no file descriptors are written.
     */
    override fun describeContents(): kotlin.Int {
        return 0
    }
}
