package app.playback

import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind

internal class MediaKindProvider(private val holder: BreakPoint) : Function0<String?> {
    override fun invoke(): String? {
        // Null while the tracks URI is null; otherwise its media kind (first path segment).
        return holder.tracksLazy.value?.mediaKind
    }
}
