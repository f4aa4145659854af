/*
 * Reports the traditional-card flag from SDK metadata, defaulting to true when absent.
 */
package app.playback

class TraditionalCardSupplier(private val sdkContext: SdkContext) : () -> Any? {
    override fun invoke() = sdkContext.metaData?.getBoolean("XMSDK_SUPPORT_TRADITIONAL_CARD", true) ?: true
}
