/*
 * Draws the save button inside a BoxWithConstraints: a rounded box with centred white text. The
 * background colour shows whether SkipViewModel.canSave holds, the same flag SkipSaveClick checks
 * before saving. The class only renders and has no click handling of its own. The invoke operator
 * lets callers use an instance like a composable function, passing in the scope whose maxWidth
 * sizes the button.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

//保存按钮
internal class SkipSaveButton(private val skipViewModel: SkipViewModel) {
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Minimum width is 40% of the available max width; for example, 500dp gives at least
        // 200dp. widthIn still lets longer content grow the box.
        val width = boxWithConstraintsScope.maxWidth * 0.4f
        Box(
            modifier = Modifier
                .widthIn(min = width)
                .height(composeDp(100))
                .clip(RoundedCornerShape(composeDp(50)))
                .background(
                    if (skipViewModel.canSave) {
                        // main_style marks a savable state; otherwise bg_content_area is used.
                        colorResource(id = R.color.main_style)
                    } else {
                        colorResource(id = R.color.bg_content_area)
                    }
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "保存",
                color = colorResource(id = R.color.white),
                fontSize = composeSp(36)
            )
        }
    }
}
