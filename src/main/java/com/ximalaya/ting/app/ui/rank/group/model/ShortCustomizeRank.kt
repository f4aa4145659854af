/*
 * Holds one rank entry parsed from JSON by Gson and passed between Android components as a
 * Parcelable, then converts it into a RankModule. The content type arrives as a string and is
 * turned into an int during that conversion.
 */
package com.ximalaya.ting.app.ui.rank.group.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.app.ui.main.common.model.module.RankModule
import kotlinx.parcelize.Parcelize

/**
 * Only rankId and the three lists lack defaults, so Kotlin callers must pass them explicitly.
 */
@Parcelize
data class ShortCustomizeRank(
    @SerializedName("rank_id")
    val rankId: Int?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("aggregate_list_type_name")
    val aggregateListTypeName: String? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("cover_path")
    val coverPath: String? = null,
    // 这里后台返回的是string 需要做下转换
    @SerializedName("content_type")
    val contentType: String? = null,
    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>?,
    @SerializedName("track_list")
    val trackList: List<SmartApiTrack>?,
    @SerializedName("announcer_list")
    val announcerList: List<SmartApiAnnouncer>?
) : Parcelable {

    /**
     * 转换为RankModule，内容类型无法解析时取2
     */
    fun convertToRankModule() : RankModule {
        return RankModule(rankId,
            try {
                // A null contentType gives 0 and "3" gives 3, while "abc" throws and falls through
                // to the catch.
                contentType?.toInt() ?: 0
            }catch (e: NumberFormatException){
                // The parse failure is only logged, so the conversion never throws.
                e.printStackTrace()
                2
            },
            albumList, trackList, announcerList)
    }
}
