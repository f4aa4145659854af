/*
 * Gson-mapped home module holding selected albums and their tags.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

/**
 * Either list stays null when its JSON key is absent.
 */
data class PanoramicCategoryModule(
    @SerializedName("selected_tag_album_list") val albumList: List<SmartApiAlbum>? = null,
    @SerializedName("tags") val tagList: List<PanoramicModuleTag>? = null
) : HomeModuleData
