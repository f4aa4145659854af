package ai.connection

/** Ties a hub to the one connection it stands for. */
class ImSingleton(val hub: ConnectionHub)
