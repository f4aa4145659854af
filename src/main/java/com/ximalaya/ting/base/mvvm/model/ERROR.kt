package com.ximalaya.ting.base.mvvm.model

/**
 * Error kinds that ExceptionHandler maps a failure to; code and errMsg travel on ApiException.
 */
enum class ERROR(val code: Int, val errMsg: String) {
    /** 未知错误 */
    UNKNOWN(1000, "未知错误"),
    /** 解析错误 */
    PARSE_ERROR(1001, "解析错误"),
    /** 网络错误 */
    NETWORK_ERROR(1002, "网络错误"),
    /** 协议出错 */
    HTTP_ERROR(1003, "协议出错"),
    /** 连接超时 */
    TIMEOUT_ERROR(1006, "连接超时")
}
