package app.playback

/**
 * An error the IM server reported to a logged-in client; the login listeners do not read it.
 */
class ErrorDetail
