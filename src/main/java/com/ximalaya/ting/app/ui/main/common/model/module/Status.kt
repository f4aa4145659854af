/*
 * Three nullable integer status flags that Gson fills from the JSON keys each SerializedName
 * gives.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("is_paid")
    val isPaid: Int?,
    @SerializedName("is_finshed")
    val isFinshed: Int?,
    @SerializedName("decouple_status")
    val decoupleStatus: Int?
)
