/*
 * Failure reasons passed to PurChaseCallBack.onFail by PurchaseDialog.
 */
package com.ximalaya.ting.android.car.sdk.pay.dialog

enum class ErrorType {
    /*请求超时时*/
    TIME_OUT,

    /*用户未登录时*/
    NOT_LOGIN,

    ERR_TOKEN,

    ACTIVE_CLOSE,

    /*程序未初始化*/
    NOT_INIT,

    /*其他原因*/
    UNKNOWN
}
