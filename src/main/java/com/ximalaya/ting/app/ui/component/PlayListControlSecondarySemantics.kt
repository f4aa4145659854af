package com.ximalaya.ting.app.ui.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Used with clearAndSetSemantics to hide an element of the play list control area from accessibility.
internal val playListControlSecondarySemantics: SemanticsPropertyReceiver.() -> Unit = {
}
