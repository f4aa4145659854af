package com.ximalaya.ting.android.car.sdk.ai

/**
 * AI SDK初始化参数
 * @param deviceId 设备码
 * @param sdkVersion SDK版本
 * @param appVersion 所属App版本
 * @param packageName 所属App 包名
 * @param packageId 所属App Id
 * @param appKey App Key
 * @param appSecret App密钥
 * @param isLogin 账号登录状态
 */
data class AIInitParams(
    val deviceId: String?,
    val sdkVersion: String,
    val appVersion: String?,
    val packageName: String,
    val packageId: String?,
    val appKey: String,
    val appSecret: String,
    val isLogin: Boolean,
)
