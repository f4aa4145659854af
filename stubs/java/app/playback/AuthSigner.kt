// Stand-in: the subscribe sign needs the secret of the native pubsub-security library, which is not here; it signs nothing (empty sign).
package app.playback

/**
 * Signs a subscribe request (app, user and device ids, topic, channel, ts) for the pubsub server.
 */
object AuthSigner {
    fun sign(appId: Int, userId: Long, deviceId: String, topic: String, channel: String, ts: Long): String = ""
}
