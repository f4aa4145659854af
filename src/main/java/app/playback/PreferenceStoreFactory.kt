/*
 * Builds a new PreferenceStore on each call from the host's SdkContext.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class PreferenceStoreFactory(private val holder: PlayerHost) : () -> PreferenceStore {
   override fun invoke(): PreferenceStore {
      return PreferenceStore(holder.sdkContext)
   }
}
