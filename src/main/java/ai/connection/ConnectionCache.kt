package ai.connection

/** What the open connection keeps between dialogs; emptied when the connection is released. */
object ConnectionCache {
    var value: String = ""
}
