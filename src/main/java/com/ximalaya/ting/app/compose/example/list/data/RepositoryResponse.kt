/*
 * Gson model of one page of repositories, holding the total count and the incomplete flag. Keys
 * missing from the JSON keep the default values.
 */
package com.ximalaya.ting.app.compose.example.list.data

import com.google.gson.annotations.SerializedName

class RepositoryResponse {
    @SerializedName("total_count")
    var totalCount = 0

    @SerializedName("incomplete_results")
    var incompleteResults = false

    @SerializedName("items")
    var items: List<RepositoryItem> = emptyList()
}
