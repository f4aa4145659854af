/*
 * Purchase page kinds from which PurchaseGetDialogUtils chooses dialog arguments.
 */
package com.ximalaya.ting.android.car.sdk.pay.utils

enum class PurchaseType {
    allPurchase,
    mainPurchase,
    childPurchase,
    masterPurchase,
    trackPurchase,
    albumPurchase,
    skuPurchase,
}
