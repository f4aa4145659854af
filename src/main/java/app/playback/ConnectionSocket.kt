package app.playback

/**
 * A subscriber waiting in PubSubDispatcher.pendingSubscribers for its connection (nothing in the
 * tree registers one).
 */
interface ConnectionSocket
