package app.playback

import com.ximalaya.ting.android.car.sdk.request.scripts.getMediaKind

class MediaKindProvider(private val holder: MediaTrackHolder) : Function0<List<String>?> {
    override fun invoke(): List<String>? {
        // Null while mediaUri holds no value; otherwise its media kind list.
        return holder.mediaUri.value?.getMediaKind()
    }
}
