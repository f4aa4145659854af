/*
 * JSON key for the dialog background colour inside native CSS.
 */
package com.ximalaya.ting.android.car.sdk.pay.dialog

object PurchaseColorParams {
    /**
     * 弹窗内部参数
     * */

    const val BACKGROUND_COLOR = "background-color" //弹窗背景色颜色码
}
