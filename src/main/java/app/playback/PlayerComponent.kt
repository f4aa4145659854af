package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

/** A part of the player (the play list manager) whose error the media session shows until it is cleared. */
internal interface PlayerComponent {
    val playerBridge: PlayerHost

    val sdkErrors: HashMap<PlayerComponent, SdkError> get() = errors

    fun setError(error: SdkError?) {
        synchronized(sdkErrors) { if (error == null) sdkErrors.remove(this) else sdkErrors[this] = error }
        playerBridge.sessionCallback.requestRefresh()
    }

    companion object {
        /** The error each component reports, read under its own lock. */
        val errors = HashMap<PlayerComponent, SdkError>()
    }
}
