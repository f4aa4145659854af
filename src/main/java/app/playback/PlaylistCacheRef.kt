/*
 * Weak reference to a playlist binder that adds itself to ReferenceRegistry and logs its creation
 * and close under a numbered id.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.PlaylistBinder
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.Closeable
import java.util.concurrent.atomic.AtomicInteger

class PlaylistCacheRef(
    referent: PlaylistBinder
    ) : TrackedWeakReference<PlaylistBinder>(referent), Closeable {
    companion object {
        val instanceCounter : AtomicInteger = AtomicInteger(0)
    }

    val instanceId: Int
    init {
        ReferenceRegistry.references.add(this)
        // A shared atomic counter, so ids start at 1 and never repeat.
        instanceId = instanceCounter.incrementAndGet()
        XSDKLog.i("PlaylistCache","new instance:${instanceId}")
    }
    override fun close() {
        XSDKLog.i("PlaylistCache","release instance:${instanceId}")
    }
}
