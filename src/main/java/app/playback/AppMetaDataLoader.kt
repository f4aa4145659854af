/*
 * Reads the app's manifest meta-data bundle through the package manager. It returns null when
 * there is no application context or when the lookup throws.
 */
package app.playback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

internal class AppMetaDataLoader(
    private val context:Context
) : () -> Bundle? {
    override fun invoke(): Bundle? {
        return try {
            val appInfo = context.applicationContext?.packageManager?.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            appInfo?.metaData
        } catch(e:Exception){
            null
        }
    }

}
