package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 分类子标签
 */
@Parcelize
data class CategoryModuleTag(

    /**
     * 标签名称
     */
    @SerializedName("name")
    val name: String?,

    /**
     * 标签 ID
     */
    @SerializedName("id_str")
    val idStr: String?,

    /**
     * 标签类型
     */
    @SerializedName("kind")
    val kind: String? = "tag",

    /**
     * 标签是否选中
     */
    @SerializedName("selected")
    val selected: Boolean = false,

    @SerializedName("color_top")
    val colorStart: String?,

    @SerializedName("color_bottom")
    val colorEnd: String?

) : Parcelable
