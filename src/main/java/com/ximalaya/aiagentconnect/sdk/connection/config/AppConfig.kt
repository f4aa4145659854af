/*
 * Holds the product, app and device identity settings; valid() reports whether the required ones
 * are filled.
 */
package com.ximalaya.aiagentconnect.sdk.connection.config

import android.os.Build

data class AppConfig(
    /** 产品id */
    val productId: String = "",
    /** 产品密钥 */
    val productSecret: String = "",
    /** 应用版本号 */
    val appVersion: String,
    /** 应用包名 */
    val packageName: String?,
    /** 设备唯一标识 */
    val sn: String = "",
    /** 操作系统版本 */
    val osVersion: String = Build.VERSION.SDK_INT.toString(),
    /** 环境资源配置环境 1:线上，4:测试，6:uat */
    val env: Int = 1,
    /** 操作系统 */
    val os: String = "android"
) {
    fun valid(): Boolean {
        // Returns false if productId, productSecret, appVersion or sn is empty, or if packageName
        // is null or empty; osVersion, env and os are not checked.
        return !(productId.isEmpty() || productSecret.isEmpty() || appVersion.isEmpty()
                || packageName.isNullOrEmpty() || sn.isEmpty())
    }
}
