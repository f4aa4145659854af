package app.playback

import android.content.ContentProvider

import com.ximalaya.ting.android.car.sdk.SDKContextLite

/**
 * Lets the SDK's providers answer only this app: a call from inside the process (no calling
 * package) or from the app's own package passes.
 */
internal object CallerVerifier {
    fun verify(provider: ContentProvider, sdkContext: SDKContextLite): Boolean {
        val caller = provider.callingPackage ?: return true
        return caller == sdkContext.context.packageName
    }
}
