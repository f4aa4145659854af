package app.playback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.Config
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import kotlinx.coroutines.CoroutineScope

/** onSearch's work: waits for the session's SdkContext, then searches. */
class SearchRequest(
    private val extras: Bundle?,
    private val service: SessionMediaBrowserService,
    private val holder: MediaSessionController,
    private val result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sdkContext = holder.sdkContext ?: holder.connectionDeferred.await()
        service.search(sdkContext, query, extras, result)
    }
}

/** onLoadChildren's work when the browser passes options (paging, order): waits for the SdkContext, then loads. */
class LoadChildrenRequest(
    private val options: Bundle?,
    private val service: SessionMediaBrowserService,
    private val holder: MediaSessionController,
    private val result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>,
    private val parentId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sdkContext = holder.sdkContext ?: holder.connectionDeferred.await()
        service.loadChildren(sdkContext, parentId, result, options)
    }
}

/**
 * onGetRoot's set-up, run on the secondary handler after createRegister: a Config the client
 * passes in its root hints initialises the SdkContext.
 */
class RootInitRunnable(
    private val holder: MediaSessionController,
    private val service: SessionMediaBrowserService,
    private val isOwner: Boolean,
    private val config: Config?,
    private val rootHints: Bundle?
) : Runnable {
    override fun run() {
        val sdkContext = holder.sdkContext ?: return
        service.logInfo("root init, isOwner:$isOwner, hints:${rootHints?.keySet()}")
        if (config != null) sdkContext.init(service, config)
    }
}
