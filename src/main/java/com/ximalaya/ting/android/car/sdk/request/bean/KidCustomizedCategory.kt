/*
 * Decodes a JSON object whose category_list and age_list arrays fill the two lists; either list
 * stays null when its key is absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KidCustomizedCategory(
    @SerialName("category_list")
    val categories: List<SmartApiCategory>? = null,
    @SerialName("age_list")
    val ages: List<CategoryTagOption>? = null
)
