/*
 * Describes one tab as Gson reads it from snake_case JSON and as it travels between Android
 * components as a Parcelable; the companion builds fixed local tabs.
 */
package com.ximalaya.ting.app.ui.main.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeTab(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("tab_type")
    val tabType: Int,
    @SerializedName("tab_name")
    val tabName: String? = null,
    @SerializedName("tab_icon")
    val tabIcon: String? = null,
    @SerializedName("tab_icon_small")
    val tabIconSmall: String? = null,
    @SerializedName("corner_mark_url")
    val cornerMarkUrl: String? = null
) : Parcelable {

    companion object {
        fun createRecommendTab(): HomeTab {
            // Positional arguments give id -1, tabType 1 and name "推荐"; both icon URLs and the
            // corner-mark URL stay null.
            return HomeTab(-1, 1, "推荐")
        }

        fun createMineTab(): HomeTab {
            return HomeTab(0, 0, "我的")
        }

    }
}
