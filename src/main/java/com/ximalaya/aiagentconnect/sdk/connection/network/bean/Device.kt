/*
 * Carries a device's sn and os strings, both required, as one value.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

internal data class Device(
    val sn: String,
    val os: String,
)
