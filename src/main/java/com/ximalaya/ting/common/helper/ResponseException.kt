package com.ximalaya.ting.common.helper

/**
 *
 * @Desc 自定义错误异常
 *
 */
class ResponseException(val type: IResponseCode, val msg: String) : Exception()
