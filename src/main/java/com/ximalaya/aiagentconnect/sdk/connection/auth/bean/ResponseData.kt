package com.ximalaya.aiagentconnect.sdk.connection.auth.bean

/**
 * @param os_access_token 权限token
 * @param os_expires_in 权限token过期时间
 * @param os_expires_timestamp 权限token过期的时间戳
 * @param os_refresh_token 刷新token
 * @param uid 当前用户id
 */
data class ResponseData(
    val os_access_token: String?,
    val os_expires_in: Long = 0L,
    val os_expires_timestamp: Long = 0L,
    val os_refresh_token: String?,
    val uid: Long = 0L,
)
