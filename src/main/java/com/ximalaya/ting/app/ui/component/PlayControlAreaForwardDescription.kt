/*
 * Singleton semantics block that sets a fixed accessibility content description for the forward
 * button of the play control area.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object PlayControlAreaForwardDescription : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // The label is a constant, so every use of this object sets the same text.
        semanticsPropertyReceiver.contentDescription = "前进15秒"
    }
}
