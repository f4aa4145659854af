/*
 * Supplies a fixed Chinese-language message each time it is invoked.
 */
package app.playback

internal object IdleNoPlayIntentMessage : () -> String {
    override fun invoke(): String = "用户不想播放的空闲"
}
