package app.playback

/**
 * The client's entry in its connection's messageListeners: PubSubDispatcher hands each received
 * message to this client's subscribers.
 */
class MessageListener(val client: PubSubClient)
