/*
 * Gson model of one repository entry, mapping the JSON keys id and name.
 */
package com.ximalaya.ting.app.compose.example.list.data

import com.google.gson.annotations.SerializedName

data class RepositoryItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String
)
