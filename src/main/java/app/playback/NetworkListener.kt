package app.playback

/**
 * The client's entry in its connection's networkListeners (added on the first login, removed on
 * logout).
 */
class NetworkListener(val client: PubSubClient)
