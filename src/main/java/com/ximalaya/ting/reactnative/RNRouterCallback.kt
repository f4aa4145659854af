package com.ximalaya.ting.reactnative

/**
 * Failures arrive through one of two overloads: a Throwable, or a code with a message.
 */
interface RNRouterCallback {

    /**
     * @param throwable   失败的详细信息
     */
    fun onFail(throwable: Throwable?)

    /**
     * @param code        错误码
     * @param msg         描述
     */
    fun onFail(code: String?, msg: String?)

    fun onSuccess(o: Any?)
}
