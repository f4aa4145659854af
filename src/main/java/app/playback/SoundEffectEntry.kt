package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/**
 * One sound effect for the player (LoadSoundEffectConfig): its name and config text. gain is the
 * config's top-level "gain" number, 1.0 when the config has none.
 */
internal class SoundEffectEntry(val name: String, val config: String) {
    val gain: Lazy<Any> = lazy {
        ((XJson.json.parseToJsonElement(config) as? JsonObject)?.get("gain") as? JsonPrimitive)?.doubleOrNull ?: 1.0
    }
}
