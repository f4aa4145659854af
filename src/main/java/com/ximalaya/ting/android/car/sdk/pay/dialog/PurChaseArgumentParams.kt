/*
 * Argument keys for the purchase dialog; PurchaseDialog.onCreate reads the same literal strings
 * from its arguments bundle.
 */
package com.ximalaya.ting.android.car.sdk.pay.dialog

object PurChaseArgumentParams {
    /**
     * 展示会员购买弹窗
     * */
     const val EXTRA_TYPE = "extra_type"
     const val EXTRA_ALBUM_ID = "extra_album_id"
     const val EXTRA_TRACK_ID = "extra_track_id"
     const val EXTRA_PRODUCT_ID = "extra_product_id"
     const val EXTRA_SOURCE = "extra_source"
     const val EXTRA_STRING = "extra_string"   //string类型
     const val EXTRA_DAY_COLOR = "extra_day_color"
     const val EXTRA_NIGHT_COLOR = "extra_night_color"

}
