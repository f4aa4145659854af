/*
 * Exposes a shared lambda that always returns one fixed status string.
 */
package app.playback

data object OtherIdleStatusProvider {
    @JvmStatic
    val instance: () -> String = { "其他空闲" }
}
