/*
 * Holds login-related settings that arrive as JSON and can be passed between Android components.
 * kotlinx.serialization maps each snake_case key named in @SerialName onto a camelCase property,
 * and @Parcelize generates the Parcelable code so one decoded instance can be put into an Intent
 * or Bundle.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing a key still decodes: a missing int
 * becomes 0, and a missing string, list or activityId becomes null. The image URLs come in
 * white/black, light/dark and horizontal/vertical variants, and each stays null when it is not
 * sent.
 */
@Parcelize
@Serializable
data class LoginInfo(
    @SerialName("login_level")
    val loginLevel: Int = 0,
    @SerialName("sort")
    val sort: List<String>? = null,

    @SerialName("white_horizontal_pic_url")
    val whiteHorizontalPicUrl: String? = null,
    @SerialName("black_horizontal_pic_url")
    val blackHorizontalPicUrl: String? = null,
    @SerialName("white_vertical_pic_url")
    val whiteVerticalPicUrl: String? = null,
    @SerialName("black_vertical_pic_url")
    val blackVerticalPicUrl: String? = null,
    @SerialName("weak_login_reminder_interval_days")
    val weakLoginReminderIntervalDays: Int = 0,
    @SerialName("protocol_text")
    val protocolText: String? = null,
    @SerialName("guide_text")
    val guideText: String? = null,
    @SerialName("activity_id")
    val activityId: Long? = null,

    @SerialName("new_title_light_pic_url")
    val newTitleLightPicUrl: String? = null,
    @SerialName("new_title_dark_pic_url")
    val newTitleDarkPicUrl: String? = null,
    @SerialName("new_visual_light_pic_url")
    val newVisualLightPicUrl: String? = null,
    @SerialName("new_visual_dark_pic_url")
    val newVisualDarkPicUrl: String? = null,
    @SerialName("new_background_light_pic_url")
    val newBackgroundLightPicUrl: String? = null,
    @SerialName("new_background_dark_pic_url")
    val newBackgroundDarkPicUrl: String? = null,
) : Parcelable
