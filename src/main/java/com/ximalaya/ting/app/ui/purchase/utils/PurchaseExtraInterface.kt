/*
 * Declares one callback that hands an implementer a nullable PurchaseDialog.
 */
package com.ximalaya.ting.app.ui.purchase.utils

import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog

interface PurchaseExtraInterface {

    fun setAllowDisMissWhenChangeMode(allowDisMissWhenChangeMode: PurchaseDialog?)
}
