/*
 * Response holding a nullable result code and nullable nested WsUrlData that carries the
 * connection URL.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

data class WSURLQueryResponse(
    val code: Int?,
    val data: WsUrlData?,
)
