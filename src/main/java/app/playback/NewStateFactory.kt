package app.playback

object NewStateFactory : () -> Any {
    /**
     * Each call creates a new BitmapConverter, so instances are never shared.
     */
    override fun invoke(): Any = BitmapConverter()
}
