/*
 * Renders the play info through toString when invoked; a null info yields "null".
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayInfo

class PlayInfoStringifier(private val info: SmartApiPlayInfo?) : () -> String {
    override fun invoke(): String {
        return info.toString()
    }
}
