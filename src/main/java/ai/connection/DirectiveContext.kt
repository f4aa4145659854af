/*
 * Ids of the directive being dispatched; current holds one per thread.
 */
package ai.connection

data class DirectiveContext(val dialogId: String, val messageId: String) {

    companion object {
        val current: ThreadLocal<DirectiveContext> = ThreadLocal()
    }
}
