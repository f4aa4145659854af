/*
 * Carries a connection URL that Gson fills from the JSON key connect_url.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

import com.google.gson.annotations.SerializedName

data class WsUrlData(
    @SerializedName("connect_url")
    val url: String = ""
)
