package app.playback

/**
 * A listener in PubSubDispatcher.ackListeners for acknowledged messages (nothing in the tree
 * registers one).
 */
interface AckMessageListener
