package app.playback

/**
 * A listener in PubSubDispatcher.rawListeners for undecoded frames (nothing in the tree registers
 * one).
 */
interface RawMessageListener
