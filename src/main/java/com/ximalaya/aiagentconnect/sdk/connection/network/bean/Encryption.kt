/*
 * Pairs spell with an encryption scheme name that defaults to "aes" when omitted.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

internal data class Encryption(
    val spell: String,
    val encryption: String = "aes",
)
