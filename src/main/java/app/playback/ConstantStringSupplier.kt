/*
 * A singleton no-argument function that returns the same fixed label string on every call.
 */
package app.playback

internal object ConstantStringSupplier : (() -> String) {
    override fun invoke(): String = "云端声音列表"
}
