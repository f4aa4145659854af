/*
 * Groups token, product, device and version with a dt number and a shadow flag.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

internal data class Param(
    val osAccessToken: String,
    val product: Product,
    val device: Device,
    val version: Version,
    val dt: Long,
    val shadow: Boolean
)
