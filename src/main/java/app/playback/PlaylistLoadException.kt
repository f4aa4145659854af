package app.playback

/**
 * A playlist the server refuses to load for copyright (error 5004, sub-code 5004_00000008), with the
 * server's message.
 */
class PlaylistLoadException(message: String?) : Exception(message)
