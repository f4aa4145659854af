/*
 * Callback type taking a SmartApiItemResult and two nullable Long values.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult

internal typealias NextPageCallback = (SmartApiItemResult, Long?, Long?) -> Unit
