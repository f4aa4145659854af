package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * 计数信息
 */
data class CountInfo (
    @SerializedName("play")
    val play:Long?,
    @SerializedName("collect")
    val collect:Long?,
    @SerializedName("subscribe")
    val subscribe:Long?,
    @SerializedName("attend")
    val attend:Long?,
    @SerializedName("like")
    val like:Long?,
    @SerializedName("favorite")
    val favorite:Long?,
    @SerializedName("score")
    val score:Double?,
    @SerializedName("index")
    val index:Long?,
    @SerializedName("vote")
    val vote:Long?,
)
