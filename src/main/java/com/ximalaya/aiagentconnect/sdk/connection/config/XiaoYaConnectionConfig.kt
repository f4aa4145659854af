/*
 * Collects the caller's connection settings, most of them nullable, along with fixed protocol and
 * SDK version strings, and turns them into a non-null AppConfig through convert2AppConfig. The
 * companion constants give the allowed values for connectType, env and channelMode. connectType is
 * the only setting that can be changed after construction.
 */
package com.ximalaya.aiagentconnect.sdk.connection.config

open class XiaoYaConnectionConfig(
    /** 产品id */
    val productId: String?,
    /** 产品密钥 */
    val productSecret: String?,
    /** 设备唯一标识 */
    val sn: String?,
    /** 操作系统 */
    val os: String? = "android",
    /** 操作系统版本 */
    val osVersion: String?,
    /** 应用版本号 */
    val appVersion: String?,
    /**
     * sdk工作目录路径
     */
    val workDirPath: String,
    /**
     * 环境资源配置环境，取值为ONLINE、TEST或UAT
     */
    val env: Int,
    /** 应用包名 */
    val packageName: String,
    /**
     * http服务地址（非必填），默认为空
     */
    val httpHost: String = "",
    /** 连接类型，默认为WebSocket连接 */
    var connectType: Int? = CONNECT_TYPE_WEB_SOCKET,
    /**
     * 是否通过sei字段触发，默认为false
     */
    val sendBySeiMode: Boolean = false,
    /**
     * 是否开启AI降噪，默认为false
     */
    val enableAiNoise: Boolean = false,
    /**
     * WebSocket连接通道类型，支持以下取值：
     * 1）CHANNEL_TEXT（默认）：文本通道；
     * 2）CHANNEL_AUDIO：音频通道；
     * 3）CHANNEL_ALL：全通道。
     */
    val channelMode: String = CHANNEL_TEXT,

    /**
     * 服务端指令模式，默认为 false
     */
    val onlyServer: Boolean = false,
) {
    companion object {

        /** 使用RTC连接 **/
        const val CONNECT_TYPE_RTC = 1

        /** 使用WebSocket连接 **/
        const val CONNECT_TYPE_WEB_SOCKET = 2

        /**
         * 环境资源配置环境，对应线上环境
         */
        const val ONLINE = 1

        /**
         * 环境资源配置环境，对应测试环境
         */
        const val TEST = 4

        /**
         * Environment value for UAT, matching the 6 listed in AppConfig's env comment.
         */
        const val UAT = 6

        /** 文本通道 */
        const val CHANNEL_TEXT = "TEXT"

        /** 音频通道 */
        const val CHANNEL_AUDIO = "AUDIO"

        /** 文本通道及音频通道 */
        const val CHANNEL_ALL = "ALL"

    }

    /**
     * Stored on each instance and not passed into AppConfig.
     */
    val protocolVersion = "2.0"

    val sdkVersion: String
        get() = "2.1"

    fun convert2AppConfig(): AppConfig {
        // Arguments go in by position, and each null text becomes an empty string. A null
        // productId or sn therefore fails AppConfig.valid(), and a null osVersion gives an empty
        // string rather than AppConfig's SDK_INT default.
        return AppConfig(
            productId ?: "",
            productSecret ?: "",
            appVersion ?: "",
            packageName,
            sn ?: "",
            osVersion ?: "",
            env,
            os ?: ""
        )
    }
}
