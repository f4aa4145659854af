package ai.connection

import android.os.Bundle

/**
 * Copies the ids of the directive being dispatched on this thread. With no context the bundle is
 * returned unchanged.
 */
fun Bundle.putDirectiveContext(): Bundle {
    val lastPayload = DirectiveContext.current.get() ?: return this
    putString("dialog_id", lastPayload.dialogId)
    putString("message_id", lastPayload.messageId)
    return this
}
