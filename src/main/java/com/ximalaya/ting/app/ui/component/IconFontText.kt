package com.ximalaya.ting.app.ui.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.constrainHeight
import com.ximalaya.ting.common.helper.TypeFaceHelper

/**
 * An icon glyph (a string resource's character) drawn in assets' icon_font.ttf, as IconFontTextView does for views.
 * The icon takes a line as tall as its font size (its em box), the font's own taller line centred on it.
 */
@Composable
fun IconFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null
) {
    val context = LocalContext.current
    val fontFamily = remember { TypeFaceHelper[context, "icon_font.ttf"]?.let { FontFamily(it) } }
    // A smaller lineHeight can't do it: Compose pads a single line back out to the font's ascent and descent.
    val emBox = if (!fontSize.isSp) Modifier else Modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
        val height = constraints.constrainHeight(fontSize.roundToPx())
        layout(placeable.width, height) { placeable.place(0, (height - placeable.height) / 2) }
    }
    Text(text = text, modifier = modifier.then(emBox), color = color, fontSize = fontSize, textAlign = textAlign, fontFamily = fontFamily)
}
