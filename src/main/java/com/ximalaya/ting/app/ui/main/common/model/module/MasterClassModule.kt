package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import kotlinx.parcelize.Parcelize

/**
 * 大师课模块
 */
@Parcelize
data class MasterClassModule(
    @SerializedName("tags")
    val tagList: List<MasterClassTag>? = null,
    @SerializedName("selected_tag_album_list")
    val selectedTagAlbumList: List<SmartApiAlbum>? = null
) : HomeModuleData, Parcelable
