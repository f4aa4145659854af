/*
 * One anchor's profile as Gson reads it. Every field is nullable and has no default, so callers
 * must null-check each field. following is an Int, not a Boolean.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class Anchor(
    /**
     * 主播uid
     */
    @SerializedName("uid")
    val uid: Long?,
    /**
     * 主播昵称
     */
    @SerializedName("nick_name")
    val nickName: String?,
    /**
     * 主播logo
     */
    @SerializedName("logo")
    val logo: String?,
    /**
     * 主播粉丝数量
     */
    @SerializedName("fans_number")
    val fansNumber: Int?,
    /**
     * 主播简介
     */
    @SerializedName("summary")
    val summary: String?,
    /**
     * 主播等级
     */
    @SerializedName("level")
    val level: Int?,
    /**
     * 是否关注主播
     */
    @SerializedName("following")
    val following: Int?
)
