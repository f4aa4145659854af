package com.ximalaya.aiagentconnect.sdk.connection.auth.bean

/**
 * 授权响应数据
 * @param code 授权状态码
 * @param message 授权返回信息
 * @param data 用户授权返回信息，可能为null
 */
data class AuthResponseBean(
    val code: String = "",
    val message: String = "",
    val data: ResponseData?,
)
