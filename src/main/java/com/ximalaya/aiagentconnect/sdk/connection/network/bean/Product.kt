/*
 * Wraps one required id string that identifies a product.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

internal data class Product(
    val id: String,
)
