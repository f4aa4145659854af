package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class LeaveCar {
  /**
   * Playback state carried by the leave-car command.
   */
  @Serializable
  data class Body(
    val playingTrackId: Long? = null,
    val playSecs: Long? = null,
    val speed: Float? = null,
    val order: String? = null,
    val mode: String? = null,
    val trackIds: List<PlayList.TrackIdHolder>? = null,
    val albumId: Long? = null,
    val cover: String? = null
  ) : IDeviceRoutingBody {
    // Getter only, so the action is not part of the serialized body
    override val action: String
      get() = ACTION
  }

  companion object {
    /**
     * Body.action returns this name, so every Body reports the same command without the name being
     * written into its serialized fields.
     */
    const val ACTION = "leaveCar"
  }

  class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
    /**
     * Type erasure hides Body at runtime, so the handler supplies the class explicitly.
     */
    override fun getBodyClassType(): Class<Body> {
      return Body::class.java
    }

    override suspend fun handle(packet: Packet<Body>) {
      // Nothing to do on receipt
    }
  }
}
