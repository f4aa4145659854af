package app.playback

import java.lang.ref.WeakReference

/**
 * The newest SdkContext of the process, held weakly (CachedRefGetter and CarUploadConfig read it),
 * and whether logging and tracing were started for the process (SdkContext.initAnalytics).
 */
object SdkContextHolder {
    @Volatile
    var contextRef: WeakReference<SdkContext>? = null

    var initialized = false
}
