/*
 * Holds room, anchor and client IDs, each defaulting to an empty string when not passed.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

data class RtcRoomParam(
    val roomId: String = "",
    val anchorId: String = "",
    val clientId: String = ""
)
