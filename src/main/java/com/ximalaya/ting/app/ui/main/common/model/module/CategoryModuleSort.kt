/*
 * Holds one sort option as a display name plus the value string, parsed by Gson and Parcelable
 * through @Parcelize.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 分类子标签排序
 */
@Parcelize
data class CategoryModuleSort(

    /**
     * 排序名称
     */
    @SerializedName("name")
    val name: String? = null,

    /**
     * 排序值
     */
    @SerializedName("value")
    val value: String? = null

) : Parcelable {
    /**
     * Returns the name so lists show the label; a null name falls back to Any's class-and-hash
     * string.
     */
    override fun toString() = name ?: super.toString()
}
