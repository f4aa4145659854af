/*
 * Bundles an access token with product, device and version details and a Long dt value, visible
 * only inside this module.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

internal data class RtcParam(
    val osAccessToken: String,
    val product: Product,
    val device: Device,
    val version: Version,
    val dt: Long,
)
