package app.playback

import android.content.Context
import android.content.pm.PackageInfo

// The ServiceLocator suppliers that no file held, written from what their readers take:
// SDKContextLite uses checkIntervalMs as OkHttp's read timeout, AppVersionCodeGetter and
// AppVersionNameGetter read appInfo's versionCode/versionName.

/** XMSDK_READ_TIMEOUT, -1 (OkHttp's default) when the bundle or key is missing. */
internal class CheckIntervalReader(private val owner: ServiceLocator) : () -> Long {
    override fun invoke(): Long = ServiceLocator.getBundle(owner)?.getInt("XMSDK_READ_TIMEOUT", -1)?.toLong() ?: -1L
}

/** The host app's package info, null when the lookup fails. */
internal class AppInfoLoader(private val context: Context) : () -> PackageInfo? {
    override fun invoke(): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
