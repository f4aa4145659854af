/*
 * Runs successBlock when code is 200; on 100 it shows the failure toast and throws
 * ResponseEmptyException.
 */
package com.ximalaya.ting.common.helper

import com.ximalaya.ting.base.utils.ToastUtil

// 按响应码处理：失败时提示并抛出 ResponseEmptyException，成功时执行 successBlock
@Throws(ResponseEmptyException::class)
suspend inline fun responseCodeExceptionHandler(code: Int, msg: String?, successBlock: suspend () -> Unit) {
    // Any other code matches no branch, so nothing runs and nothing is thrown.
    when (code) {
        ResponseCodeEnum.ERROR.code -> {
            ToastUtil.showToast(ResponseCodeEnum.ERROR.message)
            throw ResponseEmptyException()
        }
        ResponseCodeEnum.SUCCESS.code -> successBlock.invoke()
    }
}
