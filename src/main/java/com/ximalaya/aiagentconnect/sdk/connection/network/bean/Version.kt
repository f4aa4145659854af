package com.ximalaya.aiagentconnect.sdk.connection.network.bean

/**
 * Both version strings are required.
 */
data class Version(
    /** 操作系统版本 */
    val os: String,
    /** App 版本 */
    val app: String,
)
