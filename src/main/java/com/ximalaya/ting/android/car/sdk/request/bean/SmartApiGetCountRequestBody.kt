package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Smart API获取数量 请求数据
 */
@Serializable
data class SmartApiGetCountRequestBody(
    /**
     * 专辑分享数量 ids
     */
    @SerialName("album_shares_count_ids")
    var albumShareCountIds:String? = null,
    /**
     * 专辑订阅数量 ids
     */
    @SerialName("album_subscribes_count_ids")
    var albumSubscribeCountIds:String? = null,
    /**
     * 专辑声音数量
     */
    @SerialName("album_tracks_count_ids")
    var albumTracksCountIds:String? = null,
    @SerialName("track_comments_count_ids")
    /**
     * 声音评论数量
     */
    var trackCommentsCountIds:String? = null,
    /**
     * 声音喜欢数量
     */
    @SerialName("track_favorites_count_ids")
    var trackFavoriteCountIds:String? = null,
    /**
     * 用户关注数量
     */
    @SerialName("user_followers_count_ids")
    var userFollowersCountIds:String? = null

)
