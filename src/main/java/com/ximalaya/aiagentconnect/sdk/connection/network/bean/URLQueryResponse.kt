/*
 * Response holding a result code and a list of WebSocket domain names; both are nullable, so
 * callers must check them.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

data class URLQueryResponse(
    val code: Int?,
    val wsDomainNames: List<String>?,
)
