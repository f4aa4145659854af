package ai.connection

/** Thrown when a channel's retry bookkeeping runs off the channel's own handler thread. */
class WrongThreadException : IllegalStateException()
