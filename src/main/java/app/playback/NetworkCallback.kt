package app.playback

/**
 * The client's entry in its connection's networkCallbacks (added on the first login, removed on
 * logout).
 */
class NetworkCallback
