/*
 * Reports whether manifest meta-data enables pod cruise, or false when meta-data is absent.
 */
package app.playback

class PodCruiseFlagLambda(private val config: SdkContext) : () -> Any? {
    override fun invoke(): Boolean {
        return config.metaData?.getBoolean("XMSDK_SUPPORT_POD_CRUISE", false) ?: false
    }
}
