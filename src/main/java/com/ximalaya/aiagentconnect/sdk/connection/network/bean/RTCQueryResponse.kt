/*
 * Holds an RTC query result with token, room, anchor, client and IP strings; elapsedRealtime
 * defaults to the boot-time clock reading at construction.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

import android.os.SystemClock

data class RTCQueryResponse(
    val token: String?,
    val generateTime: Long = 0,
    val expire: Long = 0,
    val roomId: String? = "",
    val anchorId: String? = "",
    val clientId: String? = "",
    val rtcIp: String? = "",
    val elapsedRealtime: Long = SystemClock.elapsedRealtime(),
) {
    val isValid: Boolean
        get() = false
}
