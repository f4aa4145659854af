package app.playback

import android.content.Context
import android.content.pm.PackageInfo

// The ServiceLocator suppliers that no file held, written from what their readers take:
// SDKContextLite uses checkIntervalMs as OkHttp's read timeout, AppVersionCodeGetter and
// AppVersionNameGetter read appInfo's versionCode/versionName, SignatureInterceptor compares
// timers with ProductType.PRODUCT to move http calls to https.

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

/** The server environment from XMSDK_ENVIRONMENT: PRODUCT when unset, null for any other environment. */
internal class TimersLoader(private val owner: ServiceLocator) : () -> ProductType? {
    override fun invoke(): ProductType? {
        val env = ServiceLocator.getBundle(owner)?.getString("XMSDK_ENVIRONMENT")
        return if (env.isNullOrBlank()) ProductType.PRODUCT else ProductType.values().firstOrNull { it.name.equals(env, true) }
    }
}
