/*
 * Function object that copies the play source and assistant flag read from a Uri onto a media
 * item.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource

class TrackSourceSetter(
    private val uri: Uri
) : (MediaItemSource, Bundle?) -> MediaItemSource {
    override fun invoke(it: MediaItemSource, extras: Bundle?): MediaItemSource {
        // Other item types pass through unchanged and extras are ignored; the item is changed in
        // place and returned.
        if (it is SmartApiTrack) {
            it.playSource = uri.playSource
            it.fromAssistant = uri.fromAssistant()
        }
        return it
    }

}
