package com.ximalaya.ting.android.car.sdk.pay.dialog

/**
 * PurchaseGetDialogUtils stores these values under EXTRA_TYPE.
 */
const val skuPurchaseType: String = "sku" //SKU购买
const val masterPurchaseType: String = "master"
const val mainPurchaseType: String = "main"
const val childPurchaseType = "child"

//控制关闭的弹窗关闭回调
internal var gloabalCloseCallBack: Boolean = false
