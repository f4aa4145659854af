package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class CreateWrapperLambda(private val holder: PlayerHost) : () -> PreferenceStore {
   override fun invoke(): PreferenceStore {
      return PreferenceStore(holder.sdkContext)
   }
}
