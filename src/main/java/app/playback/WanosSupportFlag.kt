package app.playback

/** Whether the host declares WANOS spatial audio support (SdkContext copies it to SpatialConfig.supportWANOS). */
class WanosSupportFlag(private val config: ServiceLocator) : () -> Boolean {
  override fun invoke(): Boolean {
    // A missing bundle or a missing key both yield false.
    return ServiceLocator.getBundle(config)?.getBoolean("XMSDK_SUPPORT_WANOS") ?: false
  }
}
