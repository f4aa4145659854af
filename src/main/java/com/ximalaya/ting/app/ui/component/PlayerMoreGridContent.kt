/*
 * Adds one cell to a lazy grid: a circular skip icon with a label under it, whose tap runs an
 * action built from the optional close callback and the click callback.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp

internal class PlayerMoreGridContent(
    private val close: (() -> Unit)?,
    private val click: () -> Unit,
) : (LazyGridScope) -> Unit {
    /**
     * Each call adds exactly one item, so invoking this twice on the same scope yields two
     * identical cells.
     */
    override fun invoke(scope: LazyGridScope) {
        scope.item {
            // Keyed on both callbacks, so the action object is reused across recompositions and
            // rebuilt only when close or click changes to a different instance; close may be null.
            val onClick = remember(close, click) {
                PlayerMoreClickAction(close, click)
            }
            // Arrangement.Top stacks the circle first and the label after it, starting at the
            // cell's top edge.
            Column(
                modifier = Modifier.size(composeDp(140)).noEffectClickable(onClick = onClick), 
                verticalArrangement = Arrangement.Top
            ) {
                Box(modifier = Modifier
                    .size(composeDp(120))
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.bg_play_more_item))) {
                    // The glyph is centred in the circle, and its 84 font size sits inside the 120
                    // diameter.
                    IconFontText(stringResource(R.string.icon_skip), modifier = Modifier.align(Alignment.Center), color = colorResource(id = R.color.player_show_more_item_icon), fontSize = composeSp(84))
                }
                // fillMaxWidth with center alignment centres the label across the cell's width.
                Text(text = stringResource(R.string.play_control_skip), modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = composeDp(24)), color = colorResource(R.color.player_show_more_item_text), fontSize = composeSp(28), textAlign = TextAlign.Center)
            }
        }
    }
}
