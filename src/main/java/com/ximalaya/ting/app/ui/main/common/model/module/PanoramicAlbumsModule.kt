/*
 * Home module data carrying a column id and its albums, each a SmartApiAlbum, as read by Gson.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

data class PanoramicAlbumsModule(
    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>? = null,
    @SerializedName("column_id")
    val columnId: Long? = null
) : HomeModuleData
