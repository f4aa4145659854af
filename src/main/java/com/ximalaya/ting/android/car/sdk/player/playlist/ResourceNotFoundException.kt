package com.ximalaya.ting.android.car.sdk.player.playlist

/**
 * 当前没有资源可以播放
 */
class ResourceNotFoundException(message: String?) : java.lang.IllegalStateException(message)
