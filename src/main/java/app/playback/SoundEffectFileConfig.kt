/*
 * Serializable holder of optional min and max SDK versions, both null by default.
 */
package app.playback

import kotlinx.serialization.Serializable

@Serializable
data class SoundEffectFileConfig(
    val minSdkVersion: String? = null,
    val maxSdkVersion: String? = null,
)
