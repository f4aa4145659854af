package app.playback

/**
 * A listener in PubSubDispatcher.errorListeners for dispatch errors (nothing in the tree registers
 * one).
 */
interface ErrorListener
