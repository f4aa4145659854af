/*
 * Holds a play-info status, plus optional play info and error code, both null by default.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayInfo

data class GetPlayInfoResult(
    val code: PlayInfoStatus,
    val playInfo: SmartApiPlayInfo? = null,
    val errorCode: String? = null
)
