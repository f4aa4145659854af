package app.playback

import android.support.v4.media.session.MediaSessionCompat
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation

/**
 * Builds the service's SdkContext over this session (MediaSessionController posts it to the
 * secondary handler), then hands it to the controller: requests waiting on connectionDeferred go on.
 */
fun MediaSessionCompat.createRegister(
    service: SessionMediaBrowserService,
    controller: MediaSessionController,
    delegation: MediaSessionCallbackDelegation
) {
    val sdkContext = SdkContext(
        service,
        SDKContextLite.getInstance(service),
        controller.controlReceiver,
        this,
        delegation,
        controller.job
    )
    controller.sdkContext = sdkContext
    controller.connectionDeferred.complete(sdkContext)
}
