package app.playback

/**
 * Created once, under lock, by the first pubsub login (LoginCoroutine).
 */
class ContextHolder {
    companion object {
        @Volatile
        var instance: ContextHolder? = null
        val lock = Any()
    }
}
