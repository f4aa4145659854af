/*
 * Returns the app's version code, or -1 when no app info is available.
 */
package app.playback

class AppVersionCodeGetter(private val config: ServiceLocator) : () -> Int {
    override fun invoke(): Int {
        return config.appInfo.value?.versionCode ?: -1
    }
}
