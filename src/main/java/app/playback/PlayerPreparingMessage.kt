/*
 * Supplies a fixed Chinese-language preparing-status message each time it is invoked.
 */
package app.playback

internal object PlayerPreparingMessage : () -> String {
    override fun invoke() = "主播放器正在prepare"
}
