/*
 * Fetches the app's manifest meta-data bundle through the package manager.
 */
package app.playback

import android.content.pm.PackageManager
import android.os.Bundle

class MetaDataLambda(private val sdkContext: SdkContext) : () -> Bundle? {
    override fun invoke(): Bundle? {
        return try {
            sdkContext.context.applicationContext.packageManager.getApplicationInfo(sdkContext.context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: Exception) {
            // Any lookup error yields null, so callers must handle absent meta-data.
            null
        }
    }
}
