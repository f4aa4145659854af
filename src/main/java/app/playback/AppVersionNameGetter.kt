/*
 * Picks the app version name. A non-blank override from the SDK config bundle comes first, then
 * the system version name, and an empty string when both are null or blank.
 */
package app.playback

class AppVersionNameGetter(private val config: ServiceLocator) : () -> String {
    override fun invoke(): String {
        val appVersionNameFromSdkConfig = ServiceLocator.getBundle(config)?.getString("XMSDK_OVERRIDE_APP_VERSION_NAME")
        val appVersionNameFromSystem = config.appInfo.value?.versionName
        return if (appVersionNameFromSdkConfig.isNullOrBlank()) {
            if (appVersionNameFromSystem.isNullOrBlank()) {
                ""
            } else {
                appVersionNameFromSystem
            }
        } else {
            appVersionNameFromSdkConfig
        }
    }
}
