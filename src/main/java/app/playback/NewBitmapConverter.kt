/*
 * Object used as a factory lambda that creates a new BitmapConverter on every call, typed as Any.
 */
package app.playback

object NewBitmapConverter : () -> Any {
    override fun invoke(): Any = BitmapConverter()
}
