package app.playback

/**
 * A listener in PubSubDispatcher.unsubscribeListeners for ended subscriptions (nothing in the tree
 * registers one).
 */
interface UnsubscribeListener
