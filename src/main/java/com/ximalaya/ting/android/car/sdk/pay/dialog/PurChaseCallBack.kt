/*
 * Lets the purchase dialog report success or an ErrorType failure; defaulted hooks allow resizing,
 * theme-change handling and work before closing.
 */
package com.ximalaya.ting.android.car.sdk.pay.dialog

import android.content.res.Configuration

interface PurChaseCallBack {
    fun onSuccess()

    fun onFail(error: ErrorType)

  /**@param dialog 调整弹窗大小*/
    fun setSize(dialog :PurchaseDialog?=null): Boolean {
        return false

    }


    /**@param newConfig 系统主题切换监听回调*/
    fun onConfigurationChanged(newConfig: Configuration){
    }

    /** 收银台页面加载失败、弹窗关闭前回调 */
    fun updateUI() {
    }

}
