/*
 * Pairs a numeric command ID with the text content to send.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

data class RtcSendParam(
    val cmdId: Int,
    val text: String
)
