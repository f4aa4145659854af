package app.playback

import android.net.Uri
import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource

/** TrackSourceSetter's counterpart for an album item: it carries the play source and assistant flag of its media id. */
class AlbumSourceSetter(
    private val uri: Uri
) : (MediaItemSource, Bundle?) -> MediaItemSource {
    override fun invoke(it: MediaItemSource, extras: Bundle?): MediaItemSource {
        if (it is SmartApiAlbum) {
            it.playSource = uri.playSource
            it.fromAssistant = uri.fromAssistant()
        }
        return it
    }
}
