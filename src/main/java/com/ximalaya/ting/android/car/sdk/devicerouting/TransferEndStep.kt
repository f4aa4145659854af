package com.ximalaya.ting.android.car.sdk.devicerouting

/**
 * Sets the pause flag (1) on the flags bus and requests an update before stopping local playback.
 */
internal fun DeviceRoutingManager.transferEndStep() {
    sdkContext.mediaSessionHost.sessionCallback.apply {
        playerBridge.flagsBus.addFlags(1)
        requestUpdate()
        playerBridge.playerWrapper.player.stop()
    }
}
