/*
 * Wraps clickable with a null indication, so taps still run onClick but no press feedback is
 * drawn.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Click without the press ripple/highlight. */
fun Modifier.noEffectClickable(onClick: () -> Unit): Modifier = composed {
    // composed lets remember keep one interaction source per use across recompositions.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
