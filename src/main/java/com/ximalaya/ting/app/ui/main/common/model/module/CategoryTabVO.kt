/*
 * Holds one category tab as Gson reads it from snake_case JSON keys: its id, name, type, category
 * and calculation dimension, plus the card lists and albums shown under it.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardList

data class CategoryTabVO(
    @SerializedName("tab_id")
    val tabId: Long?,
    @SerializedName("tab_name")
    val tabName: String? = null,
    @SerializedName("tab_type")
    val tabType: Int?,
    @SerializedName("category_id")
    val categoryId: Int?,
    @SerializedName("calc_dimension_type")
    val calcDimensionType: Int?,
    @SerializedName("cards")
    val cards: List<SmartApiCardList>,
    @SerializedName("albums")
    val albums: List<SmartApiAlbum>
)
