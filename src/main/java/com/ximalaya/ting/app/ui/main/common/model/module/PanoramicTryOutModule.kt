/*
 * Gson-mapped home module with trial tracks and card backgrounds for both orientations.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * cardCoverLand takes the horizontal image and cardCoverPort the vertical one.
 */
data class PanoramicTryOutModule(
    @SerializedName("track_list") val trackList: List<SmartApiTrack>? = null,
    @SerializedName("background_image_horizontal") val cardCoverLand: String? = null,
    @SerializedName("background_image_vertical") val cardCoverPort: String? = null
) : HomeModuleData
