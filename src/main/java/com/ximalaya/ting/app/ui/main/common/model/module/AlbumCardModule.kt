/*
 * One HomeModuleData entry that pairs a nullable card with its album list; card must be passed
 * explicitly, while albumList defaults to null.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardList


data class AlbumCardModule(
    @SerializedName("card")
    val card: SmartApiCardList?,

    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>? = null

) : HomeModuleData
