package com.ximalaya.ting.android.car.sdk.devicerouting

/**
 * Sets queue mode 1 and requests an update before stopping local playback.
 */
internal fun DeviceRoutingManager.transferEndStep() {
    sdkContext.playbackHolder.sessionCallback.apply {
        playerBridge.queue.setMode(1)
        requestUpdate()
        playerBridge.player.stop()
    }
}
