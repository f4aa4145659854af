/*
 * Holds one album's intro and outro skip lengths decoded from JSON, mapping snake_case keys onto
 * fields.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode; absent intro or outro stays null, while
 * the recommended lengths fall back to zero.
 */
@Serializable
data class SkipConfig(
    @SerialName("album_id")
    val albumId: Long = 0,
    // 片头时长
    @SerialName("head_skip")
    val intro: Long? = null,
    // 片尾时长
    @SerialName("tail_skip")
    val outro: Long? = null,
    @SerialName("recommend_head_skip")
    val recommendIntro: Long = 0,
    @SerialName("recommend_tail_skip")
    val recommendOutro: Long = 0,
    @SerialName("code")
    val code: Int = 0,
    @SerialName("msg")
    val msg: String? = null
)
