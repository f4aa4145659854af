/*
 * Copies the current thread's directive ids into a Bundle as dialog_id and message_id. The bundle
 * is returned unchanged when no context is set.
 */
package ai.connection

import android.os.Bundle

object DirectiveBundles {
    fun putDirectiveContext(bundle: Bundle): Bundle {
        val lastPayload = DirectiveContext.current.get() ?: return bundle
        bundle.putString("dialog_id", lastPayload.dialogId)
        bundle.putString("message_id", lastPayload.messageId)
        return bundle
    }
}
