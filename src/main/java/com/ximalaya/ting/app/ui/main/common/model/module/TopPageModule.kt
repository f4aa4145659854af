/*
 * Pairs a nullable tab list with the selected tab's content. Parcelize generates the Parcelable
 * code, and HomeModuleData lets it serve as a home module.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName


import kotlinx.parcelize.Parcelize

@Parcelize
data class TopPageModule(
    @SerializedName("tab_list")
    val tabList: List<TopPageTab>? = null,
    @SerializedName("selected_tab_content")
    val selectedTab: TopPageTabContent? = null
) : HomeModuleData, Parcelable
