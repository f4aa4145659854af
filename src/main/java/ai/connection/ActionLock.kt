package ai.connection

/** Marks an object whose monitor guards the connection's state: callers synchronize on it. */
interface ActionLock
