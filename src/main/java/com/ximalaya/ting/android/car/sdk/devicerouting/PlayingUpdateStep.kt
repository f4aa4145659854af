/*
 * Runs the routing manager's playing-update step, which only delegates to updatePlayInfo.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

internal suspend fun DeviceRoutingManager.playingUpdateStep() {
    updatePlayInfo()
}
