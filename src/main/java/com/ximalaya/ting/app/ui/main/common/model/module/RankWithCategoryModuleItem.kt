/*
 * A Gson-mapped, parcelable description of one ranking option: its title, rank and content type
 * ids, and whether it is the selected one.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so missing JSON keys leave null values that callers must handle.
 */
@Parcelize
data class RankWithCategoryModuleItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("rank_id") val rankId: Int? = null,
    @SerializedName("content_type") val contentType: Int? = null,
    @SerializedName("selected") val selected: Boolean? = null
) : Parcelable
