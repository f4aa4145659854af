package app.playback

/**
 * An entry of NetworkChangeReceiver.receivers; the receiver hands network changes only to entries
 * that are PubSubConnectionListeners.
 */
interface NetworkChangeListener
