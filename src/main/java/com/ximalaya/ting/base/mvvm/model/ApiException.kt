package com.ximalaya.ting.base.mvvm.model

/**
 * A failure carried to the view model: errCode and errMsg come from the server or from an ERROR kind.
 */
class ApiException(val errCode: Int, val errMsg: String) : Exception(errMsg) {

    constructor(error: ERROR) : this(error.code, error.errMsg)

    constructor(error: ERROR, cause: Throwable?) : this(error.code, error.errMsg) {
        cause?.let { initCause(it) }
    }
}
