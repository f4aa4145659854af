/*
 * Holds one app update record read from JSON by Gson, whose snake_case keys are mapped to fields
 * through SerializedName, and lets the record travel between Android components as a Parcelable.
 */
package com.ximalaya.ting.common.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keep retains the class and field names under shrinking so reflection-based parsing still finds
 * them; since every parameter has a default, Kotlin adds a no-arg constructor, so keys missing
 * from JSON keep these defaults.
 */
@Keep
@Parcelize
data class UpdateInfo(
    @SerializedName("apk_change_log") val apkChangeLog: String? = "",
    @SerializedName("apk_force_switch") val apkForceSwitch: Boolean? = false,
    @SerializedName("apk_md5") val apkMd5: String? = "",
    @SerializedName("apk_package_name") val apkPackageName: String? = "",
    @SerializedName("apk_switch") val apkSwitch: Boolean? = false,
    @SerializedName("apk_update_type") val apkUpdateType: Int? = 0,
    @SerializedName("apk_url") val apkUrl: String? = "",
    @SerializedName("app_key") val appKey: String? = "",
    @SerializedName("app_version") val appVersion: String? = "",
    @SerializedName("app_version_code") val appVersionCode: Int? = 0,
    @SerializedName("code") val code: String? = "",
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("msg") val msg: String? = "",
    @SerializedName("sub_code") val subCode: Int? = 0
) : Parcelable
