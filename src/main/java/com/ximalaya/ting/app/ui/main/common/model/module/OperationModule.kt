/*
 * Holds one home operation block that Gson reads from JSON: header image and title, an optional
 * show-more column link, light and dark background color pairs and its cards.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OperationModule(
    @SerializedName("top_image")
    val topImage: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("show_more_text")
    val showMoreText: String? = null,
    @SerializedName("show_more_column_id")
    val showMoreColumnId: Long? = 0,
    @SerializedName("show_more_column_title")
    val showMoreColumnTitle: String? = null,
    @SerializedName("show_more")
    val showMore: Boolean? = false,
    @SerializedName("show_more_column_content_type")
    val showMoreColumnContentType: String? = null,
    @SerializedName("operation_position_id")
    val operationPositionId: Long? = 0,

    //渐变色配置
    @SerializedName("dark_bg_color")
    val darkBgColor: String? = null,
    @SerializedName("dark_bg_color_second")
    val darkBgColorSecond: String? = null,
    @SerializedName("light_bg_color")
    val lightBgColor: String? = null,
    @SerializedName("light_bg_color_second")
    val lightBgColorSecond: String? = null,

    @SerializedName("card_list")
    val itemList: List<OperationItem>? = null
) : HomeModuleData, Parcelable
