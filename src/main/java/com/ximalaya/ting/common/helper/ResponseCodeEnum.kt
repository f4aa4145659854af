/*
 * Response codes checked by responseCodeExceptionHandler: 100 means failure, 200 success.
 */
package com.ximalaya.ting.common.helper

enum class ResponseCodeEnum(override val code: Int, override val message: String) : IResponseCode {
    ERROR(100, "处理失败"),
    SUCCESS(200, "成功"),
}
